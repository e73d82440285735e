/*
 * Sets the ad log flag first, then initialises both SDKs with app ids read from string resources,
 * so ad logging follows the debug argument from then on.
 */
package com.midenix.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;

/**
 * Starts both ad SDKs: Pangle (csj) and Tencent GDT (tx). debug also turns the ad log on.
 */
public class AdSdk {

    public static void init(Context context, boolean debug) {
        AdLog.debug = debug;
        // The same debug value is passed into the csj SDK config.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(context.getString(R.string.csj_app_id))
                .debug(debug)
                .build());
        GDTADManager.getInstance().initWith(context, context.getString(R.string.tencent_id));
    }
}
