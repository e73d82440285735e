/*
 * Reads this package's version data from the PackageManager. When the lookup fails it falls back
 * to 0 for the code and an empty string for the name.
 */
package com.midenix.base.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The name of the process this code runs in; the main process bears the package name.
     */
    public static String getProcessName() {
        // Application.getProcessName exists only from API 28, so calling it on an older device
        // throws.
        return Application.getProcessName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // The flags value 0 asks for no extra data, only the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
