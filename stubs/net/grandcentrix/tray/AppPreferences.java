// Stand-in for Tray's net.grandcentrix.tray.AppPreferences (library not served): the app's
// process-wide key-value store. Like Tray's, it is one store per process whatever context it is
// made with: the SharedPreferences of the application it is given, written at once so values
// survive a restart. Like Tray it stores every value as text, so a key can be read back with any
// getter that parses it.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final Context context;

    public AppPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences store() {
        // Values go to a plain SharedPreferences file here, which other processes of the app do
        // not see kept in step, unlike Tray, whose ContentProvider-backed store serves every
        // process.
        return context.getSharedPreferences("tray", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return store().edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = store().getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defaultValue) {
        String value = store().getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = store().getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }
}
