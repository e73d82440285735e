/*
 * Builds the query map for the ad-position request: each setter puts one fixed key into a HashMap,
 * and getOptions hands out that map.
 */
package com.midenix.comm.ads.body;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of the ad-position request.
 */
public class RequestModel {

    /**
     * Calling a setter twice overwrites the earlier value under its key. organic is boxed as an
     * Integer, and the other values are kept as strings.
     */
    private Map<String, Object> options = new HashMap<>();

    public void setAppId(String appId) {
        options.put("app_id", appId);
    }

    public void setAppVersionCode(String appVersionCode) {
        options.put("app_version_code", appVersionCode);
    }

    public void setAppVersionName(String appVersionName) {
        options.put("app_version_name", appVersionName);
    }

    public void setOrganic(int organic) {
        options.put("organic", organic);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up in later
     * requests.
     */
    public Map<String, Object> getOptions() {
        return options;
    }
}
