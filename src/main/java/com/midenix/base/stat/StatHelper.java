/*
 * Every event is sent with the stored application as its context, so this relies on
 * AppInitializer.init having run first.
 */
package com.midenix.base.stat;

import com.midenix.base.util.AppInitializer;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics: each event goes to the UMeng analytics SDK that the application starts.
 */
public class StatHelper {

    public static void onEvent(String event) {
        MobclickAgent.onEvent(AppInitializer.getApplication(), event);
    }
}
