/*
 * Serializable response holding a status code and a list of AdBodyItem positions. There are no
 * setters, and getData() is null when no list was filled in.
 */
package com.midenix.comm.ads.body;

import java.io.Serializable;
import java.util.List;

/**
 * The ad-position config, read from position_url. Not wrapped in BaseResponse, but it carries the
 * same code (200 = success).
 */
public class AdPositionModel implements Serializable {

    private int code;

    private List<AdBodyItem> data;

    public int getCode() {
        return code;
    }

    public List<AdBodyItem> getData() {
        return data;
    }
}
