/*
 * Lazily created singleton that stores and reads JSON strings by key in one private
 * SharedPreferences file. The file is fetched from the application context on every call rather
 * than held.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.midenix.base.BaseApplication;

/**
 * Keeps the server's ad-position config, one JSON entry per position id, across restarts.
 */
public class AdConfigStore {

    private static final String PREFS_NAME = "ad_config";

    private static AdConfigStore instance;

    /**
     * Synchronized so that two threads calling it at the same moment cannot each create an
     * instance.
     */
    public static synchronized AdConfigStore getInstance() {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String json) {
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        prefs().edit().putString(key, json).apply();
    }

    public String get(String key) {
        // Null when nothing was ever stored under key.
        return prefs().getString(key, null);
    }
}
