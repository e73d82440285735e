// Stand-in for UMeng's com.umeng.commonsdk.UMConfigure (SDK not served): records the
// initialisation it is given; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static Context context;
    public static int deviceType;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        UMConfigure.deviceType = deviceType;
    }
}
