/*
 * Pairs an int id with a LoginResponse user record. The user field has no annotation, so a
 * name-based serializer maps it to the key user_info.
 */
package com.midenix.comm.net.d;

import java.io.Serializable;

public class ExchangeResult implements Serializable {

    private LoginResponse user_info;

    public int getId() {

        return id;
    }

    private int id;

    public LoginResponse getUserInfo() {
        return user_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserInfo(LoginResponse userInfo) {
        this.user_info = userInfo;
    }
}
