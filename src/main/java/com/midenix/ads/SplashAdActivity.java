/*
 * start parks the view and listener in static fields and launches the activity, whose onCreate
 * moves the view into its own window. close finishes whichever instance is current. The statics
 * hold one view at a time, so a second start before the first activity is created replaces the
 * first ad.
 */
package com.midenix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.ads.base.AdCloseListener;

/**
 * Full-screen host for a splash ad's view. However it ends (skip, countdown over, back), the close
 * listener hears it once.
 */
public class SplashAdActivity extends Activity {

    private static View splashView;
    private static AdCloseListener closeListener;
    private static SplashAdActivity current;

    /**
     * The context may be the Application, so the activity starts in a new task.
     */
    public static void start(Context context, View view, AdCloseListener listener) {
        splashView = view;
        closeListener = listener;
        Intent intent = new Intent(context, SplashAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void close() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // With no view to show, the activity finishes at once, and finish still reports close to
        // any listener left set.
        if (splashView == null) {
            finish();
            return;
        }
        // A view can have only one parent, so it is detached first; otherwise setContentView would
        // throw.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        setContentView(splashView);
    }

    @Override
    public void finish() {
        super.finish();
        // The listener is taken and cleared before it is called, so a second finish, such as close
        // after back, cannot notify twice.
        AdCloseListener listener = closeListener;
        closeListener = null;
        splashView = null;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the same instance clears current, so a newer activity created before this one is
        // destroyed stays reachable by close.
        if (current == this) {
            current = null;
        }
    }
}
