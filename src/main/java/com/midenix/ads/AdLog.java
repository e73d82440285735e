/*
 * Debug logging gated by debug, which starts true and is set by AdSdk.init.
 */
package com.midenix.ads;

import android.util.Log;

public class AdLog {

    static boolean debug = true;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
