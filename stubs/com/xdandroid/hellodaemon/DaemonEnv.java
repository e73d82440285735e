/*
 * Stand-in for HelloDaemon's DaemonEnv (com.xdandroid:hellodaemon, not served by the registry):
 * keeps the application context and starts a work service with it.
 */
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {

    private static Context sApp;

    public static void initialize(Context app) {
        sApp = app.getApplicationContext();
    }

    /**
     * This only starts the service, unlike HelloDaemon, which also binds to it; a call before
     * initialize throws NullPointerException here, where HelloDaemon returns without starting
     * anything.
     */
    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
