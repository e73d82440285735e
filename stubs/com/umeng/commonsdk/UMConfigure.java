// Stand-in for UMeng's com.umeng.commonsdk.UMConfigure (SDK not served): takes the initialisation
// and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
