// Stand-in for UMeng's com.umeng.analytics.MobclickAgent (SDK not served): takes each event it is
// handed and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
