/*
 * Toasts use the stored application as their context, so AppInitializer.init must have run first.
 */
package com.midenix.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtil {

    public static void show(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppInitializer.getApplication(), text, Toast.LENGTH_SHORT).show();
        } else {
            // A new main-looper Handler posts the same call again, and there it takes the first
            // branch.
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }

    public static void show(int textRes) {
        show(AppInitializer.getApplication().getString(textRes));
    }
}
