/*
 * Runs the app from SplashActivity to MainActivity under Robolectric and prints each screen's
 * visible text instead of asserting anything. Each screen gets three seconds, in which the main
 * looper is advanced in 100 ms steps while the thread also sleeps, so both posted delays and
 * background work can land. The start button's launch intent is read back from the application and
 * used to build MainActivity. If no intent was started, the run says so and stops.
 */
package com.midenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.main.MainActivity;
import com.midenix.splash.R;
import com.midenix.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command (not one of the tests): starts the app under Robolectric through its
 * real Application against the stand-in server, prints what the splash screen shows, taps the start
 * button and prints what MainActivity then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(3000);
        print("SplashActivity", splash);
        splash.findViewById(R.id.splash_go_main_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("== no screen followed the start button");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(3000);
        print("MainActivity", main);
    }

    private static void run(long millis) throws InterruptedException {
        // A value of 3000 gives 30 steps, t = 0 to 2900. A value that is not a multiple of 100
        // rounds up, so 3050 runs 31 steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // branch is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
