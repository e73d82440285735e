/*
 * Logs every Activity lifecycle event of the application at debug level, one line per event, and
 * keeps no state. Each line uses this class's simple name as the tag and the message is the
 * activity's simple class name, "--->", and the event name.
 */
package com.midenix.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midenix.base.util.log.Logger;

/**
 * BaseApplication.onCreate registers this, so it reports the activities created after that point.
 */
public class LifecycleLogger implements Application.ActivityLifecycleCallbacks {
    private final String tag = LifecycleLogger.class.getSimpleName();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Only the simple class name is used, so activities with the same name in different
        // packages produce identical lines.
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityPaused");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityResumed");
    }

    /**
     * Logged for each state save, which happens apart from destruction, so this line can appear
     * without a matching onActivityDestroyed.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityStarted");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger.debug(tag, activity.getClass().getSimpleName() + "--->onActivityStopped");
    }
}
