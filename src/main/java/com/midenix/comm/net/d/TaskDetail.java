/*
 * Pairs an id with a nested LoginResponse read from the user_info key; its toString output is
 * labelled ReceivedResponse.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskDetail implements Serializable {

    @SerializedName("user_info")
    private LoginResponse userInfo;
    private int id;

    public void setUserInfo(LoginResponse userInfo) {
        this.userInfo = userInfo;
    }

    public LoginResponse getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "ReceivedResponse{" +
                "userInfo=" + userInfo +
                ", id=" + id +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
