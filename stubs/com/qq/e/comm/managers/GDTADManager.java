// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    private Context appContext;
    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        return true;
    }

    /**
     * A position id loads when the SDK was started with this app id and one of the app's own string
     * arrays lists the id, alone or after a platform prefix such as "tx_rv_".
     */
    public boolean isKnown(String appId, String posId) {
        if (appContext == null || this.appId == null || !this.appId.equals(appId) || posId == null) {
            return false;
        }
        try {
            for (Field field : Class.forName(appContext.getPackageName() + ".R$array").getFields()) {
                try {
                    for (String item : appContext.getResources().getStringArray(field.getInt(null))) {
                        if (posId.equals(item) || (item != null && item.endsWith("_" + posId))) {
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
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
