// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();
    private static Context appContext;
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext();
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /**
     * A code id is known when the SDK was started with an app id and one of the app's own string
     * arrays lists it, alone or after a platform prefix such as "csj_rv_".
     */
    static boolean isKnown(String codeId) {
        if (appContext == null || config == null || config.appId == null || codeId == null) {
            return false;
        }
        try {
            for (Field field : Class.forName(appContext.getPackageName() + ".R$array").getFields()) {
                try {
                    for (String item : appContext.getResources().getStringArray(field.getInt(null))) {
                        if (codeId.equals(item) || (item != null && item.endsWith("_" + codeId))) {
                            return true;
                        }
                    }
                } catch (Exception notStrings) {
                    // not a string array
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * SDK answers arrive on the main thread, after the call that asked for them has returned.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
