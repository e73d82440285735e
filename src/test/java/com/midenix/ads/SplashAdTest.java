/*
 * Checks that a splash ad loaded and shown through BaseApplication closes its host and posts
 * exactly one SplashClosedEvent, whether it ends by countdown or by the skip text. The test
 * instance subscribes to the bus around each test and counts events, so within the test the count
 * adds up across both rounds.
 */
package com.midenix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.base.BaseApplication;
import com.midenix.base.bus.BusManager;
import com.midenix.comm.model.SplashClosedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * SplashActivity's start loads the splash ad, Home shows it, and its close, by countdown or
 * by skip, reaches CommApplication's listener once, which tells Home through SplashClosedEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * JUnit creates a new instance for each test, so this count starts at zero each time.
     */
    private int closedEvents;

    @Subscribe
    public void onSplashClosed(SplashClosedEvent event) {
        closedEvents++;
    }

    @Before
    public void register() {
        BusManager.register(this);
    }

    @After
    public void unregister() {
        BusManager.unregister(this);
    }

    @Test
    public void splashAdCloseReachesHomeOnce() {
        SplashAdActivity host = showSplashAd();
        // Six seconds of looper time with no tap lets the ad end on its own. Only the outcome is
        // asserted, not the exact length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.isFinishing());
        assertEquals(1, closedEvents);

        host = showSplashAd();
        findText(host.getWindow().getDecorView(), "跳过").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.isFinishing());
        // The expected value is 2, not 3, so the skip added one event and the countdown left
        // running after the skip did not add another.
        assertEquals(2, closedEvents);
    }

    /**
     * What SplashActivity (loadSplashAd) and HomeFragment (showSplashAdIfReady) do.
     */
    private SplashAdActivity showSplashAd() {
        BaseApplication app = BaseApplication.getInstance();
        app.loadSplashAd();
        // Idling lets the load callback run, so the ad is ready before showSplashAdIfReady, which
        // is expected to return true and start SplashAdActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.showSplashAdIfReady());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    private static View findText(View view, String text) {
        // contentEquals compares against the CharSequence as it is. The first match in depth-first
        // order is returned, and null is returned when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
