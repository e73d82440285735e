/*
 * Collects shared request parameters into one string-keyed map. Each setter stores its argument
 * under a fixed key constant and returns this, so calls can be chained, and getMap hands out the
 * collected map. Only parameters that were set appear as keys, and calling a setter again replaces
 * the earlier value.
 */
package com.midenix.comm.net.c;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonParams implements Serializable {

    @SerializedName("lan")
    private static final String LAN = "lan";
    @SerializedName("osv")
    private static final String OSV = "osv";
    @SerializedName("app_id")
    private static final String APP_ID = "appId";
    @SerializedName("app_version_code")
    private static final String APP_VERSION_CODE = "app_version_code";
    @SerializedName("aid")
    private static final String AID = "aid";
    @SerializedName("device_id")
    private static final String DEVICE_ID = "device_id";
    @SerializedName("local")
    private static final String LOCAL = "local";
    @SerializedName("timestamp")
    private static final String TIMESTAMP = "timestamp";

    /**
     * This is the backing store for every setter. Because it is a HashMap, iteration order does
     * not follow call order, and a null argument is stored as a key with a null value.
     */
    private Map<String, Object> map = new HashMap<>();

    public CommonParams setAid(String aid) {
        map.put(AID, aid);
        return this;
    }

    public CommonParams setAppId(String appId) {
        map.put(APP_ID, appId);
        return this;
    }

    public CommonParams setAppVersionCode(String appVersionCode) {
        map.put(APP_VERSION_CODE, appVersionCode);
        return this;
    }

    public CommonParams setDeviceId(String deviceId) {
        map.put(DEVICE_ID, deviceId);
        return this;
    }

    public CommonParams setLan(String lan) {
        map.put(LAN, lan);
        return this;
    }

    public CommonParams setLocal(String local) {
        map.put(LOCAL, local);
        return this;
    }

    public CommonParams setOsv(String osv) {
        map.put(OSV, osv);
        return this;
    }

    public CommonParams setTimestamp(String timestamp) {
        map.put(TIMESTAMP, timestamp);
        return this;
    }

    /**
     * Returns the live map rather than a copy, so entries the caller adds or removes change what
     * later reads see.
     */
    public Map<String, Object> getMap() {
        return map;
    }
}
