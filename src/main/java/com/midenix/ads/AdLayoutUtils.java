/*
 * LOCATION_DIALOG gets its own layout id, while every other value, and null, gets the default one.
 */
package com.midenix.ads;

public class AdLayoutUtils {

    public static int getLayoutId(AdConfig config) {
        if (config == AdConfig.LOCATION_DIALOG) {
            return R.layout.ad_native_dialog;
        }
        return R.layout.ad_native_default;
    }
}
