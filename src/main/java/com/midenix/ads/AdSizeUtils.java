/*
 * Both sizes are worked out again from the current display metrics on every call, and the height
 * always comes from the width.
 */
package com.midenix.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in dp for express (template) ads: 80% of the screen width, in a 2:3 frame.
 */
public class AdSizeUtils {

    public static float getAdWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. 1080 px at density 3 is 360 dp, so the width is 288 dp and getAdHeight gives 432
        // dp.
        return metrics.widthPixels / metrics.density * 0.8f;
    }

    public static float getAdHeight(Context context) {
        return getAdWidth(context) * 1.5f;
    }
}
