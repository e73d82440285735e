/*
 * Each part goes through StringBuilder.append, so null prints as "null", and debug(t, "a", 1) logs
 * "a 1".
 */
package com.midenix.base.util.log;

import android.util.Log;

/**
 * Debug log: the messages are joined with spaces under the given tag.
 */
public class Logger {

    public static void debug(String tag, Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        Log.d(tag, text.toString());
    }
}
