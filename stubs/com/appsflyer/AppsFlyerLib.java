// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (SDK not served): records the dev key and
// the conversion listener it is given; no attribution data ever arrives.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }
}
