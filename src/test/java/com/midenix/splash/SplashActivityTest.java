/*
 * Starts SplashActivity on a fresh install and checks its consent box, its timed move to
 * MainActivity on later starts, its network error, its agreement link and the attribution key set
 * at app start. Tests wait for the user row written by the splash's login before acting on it. One
 * test swaps RxJava's computation scheduler for a TestScheduler so the wait can be stepped, and
 * resetClock undoes that after every test.
 */
package com.midenix.splash;

import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerProperties;
import com.midenix.browser.BrowserActivity;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.main.MainActivity;
import com.midenix.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.CoinServer;

/**
 * The first screen, its consent and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshInstall() throws Exception {
        Screens.fresh();
    }

    @After
    public void resetClock() {
        // Without this reset, the TestScheduler would keep driving every later computation timer.
        RxJavaPlugins.reset();
    }

    @Test
    public void firstStartOpensMainOnlyWithTheAgreementTicked() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View start = splash.findViewById(R.id.splash_go_main_btn);
        View box = splash.findViewById(R.id.splash_user_check);
        await(() -> UserDao.getRecord() != null);
        // Two seconds of looper time let the start button's entry animation finish, leaving it at
        // no vertical offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(0f, start.getTranslationY(), 0f);

        // The agreement box starts ticked, so this first click unticks it and the start button
        // only shows a warning.
        box.performClick();
        start.performClick();
        assertEquals(splash.getString(R.string.splash_check_box_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        box.performClick();
        start.performClick();
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondStartGoesOnToMainAfterFourSeconds() {
        // Marks the first start as done, so the splash shows no button and moves on by itself.
        AppPrefs.getInstance().hideSplashBtn();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> UserDao.getRecord() != null);

        // 3900 ms is just short of the four-second wait, so nothing may have started yet, even
        // with the main looper idle.
        clock.advanceTimeBy(3900, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The last 100 ms bring the clock to 4000 ms, and MainActivity starts.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartStartsAttribution() {
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
    }

    @Test
    public void serverDownShowsTheNetworkError() {
        // Stopped so that the splash's login fails; it is restarted in finally so the server is up
        // for every later test.
        CoinServer.stop();
        try {
            Robolectric.setupActivity(SplashActivity.class);
            await(() -> "网络错误,请重新进入".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CoinServer.ensureStarted();
        }
    }

    @Test
    public void agreementLinkOpensItsPage() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.splash_user_agreement).performClick();
        Intent intent = started(BrowserActivity.class);
        // The browser is built from the intent it was started with, to check the page it loads and
        // the title it shows.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = browser.findViewById(R.id.browser_web);
        assertEquals(splash.getString(R.string.user_url), shadowOf(page).getLastLoadedUrl());
        assertEquals(splash.getString(R.string.splash_user_agreement), ((TextView) browser.findViewById(R.id.browser_title)).getText().toString());
    }
}
