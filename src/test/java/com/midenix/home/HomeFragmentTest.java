/*
 * Drives the Home tab hosted alone in a FragmentActivity, with today's steps seeded through
 * AppPrefs before the fragment is built. A test must call open before view. Tests that claim coins
 * log in first so the server can credit them, and coins() reads the balance those claims change.
 * Claims finish asynchronously, so each click is followed by Screens.await on the state it changes
 * before balances are compared.
 */
package com.midenix.home;

import static com.midenix.testing.Screens.coins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.browser.BrowserActivity;
import com.midenix.coin.ExchangeCoinActivity;
import com.midenix.coin.RedBagActivity;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.home.fragment.HomeFragment;
import com.midenix.task.TabTesting;
import com.midenix.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The Home tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeFragment home;
    private ActivityController<FragmentActivity> host;

    @Before
    public void start() throws Exception {
        Screens.fresh();
        // Home's animations run forever: draw them at 60 frames a second of looper time, not 1000
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void close() {
        // Null when a test failed before calling open, in which case there is nothing to destroy.
        if (host != null) {
            host.destroy();
        }
    }

    /**
     * Steps are stored before newInstance because the fragment shows them as soon as it is hosted,
     * which the first asserts rely on.
     */
    private void open(long todayStep) {
        AppPrefs.getInstance().setTodayStep(todayStep);
        home = HomeFragment.newInstance();
        host = TabTesting.host(home);
    }

    private TextView view(int id) {
        return home.getView().findViewById(id);
    }

    @Test
    public void showsTodayStepsAndFollowsLiveUpdates() {
        open(3000);
        assertEquals("3000步", view(R.id.text_step).getText().toString());
        // 3000 steps give 1.8 km and 120 kcal, and 5000 steps below give 3.0 km and 200 kcal; both
        // pairs match 0.6 m and 0.04 kcal per step.
        assertEquals("1.8公里", view(R.id.text_km).getText().toString());
        assertEquals("120千卡", view(R.id.text_calorie).getText().toString());
        assertEquals("00 时 35 分", view(R.id.text_time).getText().toString());

        // Code 273 is the live step update that the step counter posts, with today's steps first
        // in the array; the fragment redraws from it without being reopened.
        BusManager.post(new BusEvent<>(273, new long[]{5000, 5000}));
        assertEquals("5000步", view(R.id.text_step).getText().toString());
        assertEquals("3.0公里", view(R.id.text_km).getText().toString());
        assertEquals("200千卡", view(R.id.text_calorie).getText().toString());
    }

    @Test
    public void tiersPayOnceInOrderAndAnUnreachedTierCannotBeClaimed() {
        Screens.login();
        open(3000);
        TextView button = view(R.id.btn_get_coin);
        int before = coins();

        // With 3000 steps the first tier is reachable: claiming it pays 10 coins, records goal 0
        // and opens ExchangeCoinActivity.
        assertTrue(button.isEnabled());
        button.performClick();
        Screens.await(() -> AppPrefs.getInstance().isGoal0());
        assertEquals(before + 10, coins());
        Screens.started(ExchangeCoinActivity.class);

        // After the first claim the hint names the next tier, 2500 steps for 50 coins, which is
        // still below today's 3000.
        assertEquals(home.getString(R.string.home_hint, 2500, 50), view(R.id.text_hint).getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        Screens.await(() -> AppPrefs.getInstance().isGoal1());
        // 60 is the 10 coins from the first tier plus the 50 from the second.
        assertEquals(before + 60, coins());

        assertEquals(home.getString(R.string.home_hint, 5000, 50), view(R.id.text_hint).getText().toString());
        // The next tier needs 5000 steps, more than the 3000 stored, so the button is disabled and
        // cannot pay again.
        assertFalse(button.isEnabled());
    }

    @Test
    public void exchangeBubbleTurnsStepsIntoCoinsAndThenShowsWhatIsLeft() {
        Screens.login();
        open(1500);
        TextView bubble = view(R.id.btn_coin_0);
        int before = coins();
        // stepPercent is the number of steps per coin, and the bubble offers the steps converted,
        // capped at 50; with a rate of 100, 1500 steps show 15.
        int rate = Integer.parseInt(AppPrefs.getInstance().getConfig().getStepPercent());
        int shown = Math.min(50, 1500 / rate);
        assertEquals(String.valueOf(shown), bubble.getText().toString());

        bubble.performClick();
        Screens.await(() -> bubble.getVisibility() == View.GONE);
        assertEquals(before + shown, coins());
        Screens.started(ExchangeCoinActivity.class);

        // Making the tab visible again refreshes the bubbles, and only steps not yet exchanged
        // count; with a rate of 100, the 1500 already spent leave 0.
        home.setUserVisibleHint(true);
        assertEquals(String.valueOf(Math.min(50, (1500 - shown * rate) / rate)), bubble.getText().toString());
    }

    @Test
    public void randomBubblePaysOnceHidesAndComesBackAfterTheInterval() {
        Screens.login();
        open(0);
        TextView bubble = view(R.id.btn_coin_1);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        int value = Integer.parseInt(bubble.getText().toString());
        int before = coins();

        bubble.performClick();
        Screens.await(() -> bubble.getVisibility() == View.GONE);
        assertEquals(before + value, coins());
        home.setUserVisibleHint(true);
        assertEquals(View.GONE, bubble.getVisibility());

        long interval = AppPrefs.getInstance().getConfig().getCoolingTime();
        // Dates this bubble's last claim two seconds beyond the cooling time, which is in seconds,
        // so the next refresh brings the bubble back.
        AppPrefs.getInstance().setCoinRandom1(System.currentTimeMillis() - (interval + 2) * 1000);
        // Read before the refresh so that the amount the returning bubble adds to the sum can be
        // measured.
        int drawn = AppPrefs.getInstance().getCoinRandomSum();
        home.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // the bubble that comes back holds a new amount, counted towards the daily cap
        assertEquals(drawn + Integer.parseInt(bubble.getText().toString()), AppPrefs.getInstance().getCoinRandomSum());
    }

    @Test
    public void strategyAndAdOpenBrowserAndRedBagFollowsAfterOneSecond() {
        open(0);
        view(R.id.btn_q).performClick();
        assertEquals(AppPrefs.getInstance().getConfig().getStrategyPath(),
                Screens.started(BrowserActivity.class).getStringExtra("EXTRA_URL"));
        view(R.id.btn_bottom).performClick();
        assertTrue(Screens.started(BrowserActivity.class).getBooleanExtra("EXTRA_IS_AD", false));

        // The red bag screen is started after a one-second delay on the main looper, so it appears
        // only after that much looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.started(RedBagActivity.class);
    }
}
