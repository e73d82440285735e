/*
 * Checks the app-wide RewardAdManager singleton. A showAd before the first load has finished fails
 * at once; once the main looper has idled, a show plays through and reports show, reward and
 * closed in that order. Idling again after a play gives the next screen a new video, so a single
 * init serves one screen after another. Each Screen records its callbacks in its own string.
 */
package com.midenix.comm.adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briveto.comm.R;
import com.midenix.ads.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-wide reward ad that MainActivity preloads and the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharedRewardAdPaysTheScreenAndLoadsTheNext() {
        RewardAdManager manager = RewardAdManager.getInstance();
        manager.init(app, R.array.reward_coin_ad_ids);

        Screen tooEarly = new Screen();
        manager.showAd(tooEarly);
        // The load has not had a looper turn yet, so the only callback is onAdFailed.
        assertEquals("failed ", tooEarly.events.toString());

        shadowOf(Looper.getMainLooper()).idle();
        Screen screen = new Screen();
        manager.showAd(screen);
        play();
        assertEquals("show reward closed ", screen.events.toString());

        // Idling after a play lets the next ad load, and the third show depends on that.
        shadowOf(Looper.getMainLooper()).idle();
        Screen next = new Screen();
        manager.showAd(next);
        play();
        assertEquals("show reward closed ", next.events.toString());
    }

    /**
     * A Pangle video plays in TransparentActivity, which closes with the video; a GDT one plays
     * by itself.
     */
    private void play() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        TransparentActivity host = null;
        if (intent != null) {
            host = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Without an intent no host was built. When there is one, the host has to be finishing
        // already once the video has ended.
        assertTrue(host == null || host.isFinishing());
    }

    private static class Screen implements RewardAdManager.RewardAdListener {
        final StringBuilder events = new StringBuilder();

        @Override
        public void onRewardEarned() {
            events.append("reward ");
        }

        @Override
        public void onAdFailed() {
            events.append("failed ");
        }

        @Override
        public void onAdShow() {
            events.append("show ");
        }

        @Override
        public void onAdClosed() {
            events.append("closed ");
        }
    }
}
