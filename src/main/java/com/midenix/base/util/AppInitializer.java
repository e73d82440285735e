/*
 * A static holder: init stores the Application, and getApplication returns null until init has
 * been called.
 */
package com.midenix.base.util;

import android.app.Application;

/**
 * The common start-up step: keeps the application for the utilities that need a context.
 */
public class AppInitializer {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
