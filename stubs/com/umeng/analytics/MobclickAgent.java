// Stand-in for UMeng's com.umeng.analytics.MobclickAgent (SDK not served): records each event it
// is handed, in order; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
