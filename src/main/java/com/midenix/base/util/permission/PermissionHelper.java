/*
 * request checks both calendar permissions. If any is missing, it registers a one-shot launcher on
 * the activity's result registry, launches it, and unregisters when the answer comes.
 */
package com.midenix.base.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Asks for the calendar permissions, which the sign-in reminder needs.
 */
public class PermissionHelper {

    /**
     * Both permissions must be granted for onGranted; a single denial is enough for onDenied.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Calls back at once when every permission is held; otherwise asks the user and calls back
     * with the answer.
     */
    public static void request(Activity activity, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            // &= keeps checking every entry, and one false leaves granted false.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // A one-element array lets the lambda reach the launcher it is assigned to, so the
        // launcher can unregister itself.
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly works even after the activity is created, but the
        // cast throws for an Activity that is not a ComponentActivity.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("calendar_permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Unregistered first, so the key is freed for the next request whatever the
                    // answer.
                    launcher[0].unregister();
                    // An empty answer means the request was cancelled.
                    if (result.isEmpty() || result.containsValue(false)) {
                        callback.onDenied();
                    } else {
                        callback.onGranted();
                    }
                });
        launcher[0].launch(PERMISSIONS);
    }
}
