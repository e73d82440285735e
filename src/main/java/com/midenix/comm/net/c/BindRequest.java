/*
 * Holds a platform number, an openid and an access token for a bind request. Each setter returns
 * this for chaining, and there are no getters, so the values leave only through serialization.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class BindRequest implements Serializable {

    private int platform;

    private String openid;

    private String access_token;

    public BindRequest setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public BindRequest setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public BindRequest setAccessToken(String accessToken) {
        access_token = accessToken;
        return this;
    }
}
