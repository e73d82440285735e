/*
 * Drives the reward screens that CoinRouter opens for a freshly logged-in user and checks the
 * balance read by Screens.coins. Each test starts from Screens.fresh and Screens.login, and routes
 * RxJava's computation scheduler to a TestScheduler so that timers move only when clock advances.
 * It also initialises the shared reward ad and records every bus event code. Screens are built
 * from the intent that Screens.started returns and driven by clicks, and the reward video is
 * played through playRewardVideo before waiting for the screen's final state.
 */
package com.midenix.coin;

import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.coins;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midenix.ads.TransparentActivity;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.constants.CoinExtras;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.d.ExchangeStepInfo;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.router.CoinRouter;
import com.midenix.testing.Screens;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The coin screens CoinRouter opens after the server has paid, against the stand-in
 * server, for a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This becomes the computation scheduler in newUser, so anything scheduled there waits until
     * advanceTimeBy moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Holds the code of every BusEvent in arrival order; the step test looks for 274 in it.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent<?> event) {
        events.add(event.getCode());
    }

    @Before
    public void newUser() throws Exception {
        Screens.fresh();
        Screens.login();
        // The handler applies whenever code asks for the computation scheduler, so it has to be
        // installed before any screen starts a timer. end resets it so that later tests get real
        // schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Starts the shared reward ad loading so that a video can be ready by the time a test
        // clicks.
        RewardAdManager.getInstance().init(app, R.array.reward_coin_ad_ids);
        BusManager.register(this);
    }

    @After
    public void end() {
        BusManager.unregister(this);
        RxJavaPlugins.reset();
    }

    /** Plays the shared reward video (a Pangle one plays in TransparentActivity) to its end. */
    private void playRewardVideo() {
        // A null intent means no host activity was started for the video. In either case, the idle
        // that follows runs its callbacks through to the end.
        Intent host = shadowOf(app).getNextStartedActivity();
        if (host != null) {
            Robolectric.buildActivity(TransparentActivity.class, host).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newcomerRedBagIsOfferedOnceAndPays() {
        int before = coins();
        CoinRouter.showNewcomerRedBag();
        RedBagActivity bag = Robolectric.buildActivity(RedBagActivity.class, started(RedBagActivity.class)).setup().get();
        bag.findViewById(R.id.red_bag_open).performClick();
        // 1100 ms of looper time lets the delayed work posted by the tap run, and await then waits
        // for the second layout to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> bag.findViewById(R.id.layout_two).getVisibility() == View.VISIBLE);
        assertTrue(coins() > before);
        bag.findViewById(R.id.red_bag_btn).performClick();
        assertTrue(bag.isFinishing());

        // A second offer starts no activity at all, so for this user the red bag appears only
        // once.
        CoinRouter.showNewcomerRedBag();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rewardDialogShowsCoinsThenCloseAndDoublesThroughTheVideo() {
        CoinRouter.receiveDoubleGold(30);
        Intent offer = started(ExchangeCoinActivity.class);
        // The first offer carries COIN_TYPE_KEY 0, while the offer made after a doubling, at the
        // end of this test, carries 1.
        assertEquals(0, offer.getIntExtra(CoinExtras.COIN_TYPE_KEY, -1));
        ExchangeCoinActivity dialog = Robolectric.buildActivity(ExchangeCoinActivity.class, offer).setup().get();
        assertEquals(dialog.getString(R.string.coin_title, 30), ((TextView) dialog.findViewById(R.id.coin_exchange_title)).getText().toString());
        // The balance is matched with a space on each side, so the whole number has to appear as a
        // separate token.
        assertTrue(((TextView) dialog.findViewById(R.id.coin_exchange_coin)).getText().toString().contains(" " + coins() + " "));
        View close = dialog.findViewById(R.id.coin_exchange_close);
        // Three seconds of clock leave the close image hidden, and two more reveal it. Its delay
        // is therefore longer than three seconds and at most five.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, close.getVisibility());
        // the main thread stalls past the fourth tick: the close image still shows
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());

        int before = coins();
        View doubleIt = dialog.findViewById(R.id.coin_exchange_btn);
        doubleIt.performClick();
        playRewardVideo();
        await(() -> doubleIt.getVisibility() == View.GONE);
        // Doubling adds exactly the original 30 again, and the double button becomes GONE once the
        // coins are paid.
        assertEquals(before + 30, coins());

        // The next offer to double waits half an hour.
        CoinRouter.receiveDoubleGold(30);
        assertEquals(1, started(ExchangeCoinActivity.class).getIntExtra(CoinExtras.COIN_TYPE_KEY, -1));
    }

    @Test
    public void walkedStepsPayAndPastTheDailyLimitTheVideoExchangesThem() {
        // 1500 steps for 15 coins open the result with type 2 and post event 274. Two more
        // exchanges, of 1000 and 600, follow, and the third of these opens StepLimitActivity
        // offering 6 coins instead of a result.
        CoinRouter.exchangeStep(1500, 15);
        Intent result = started(ExchangeCoinActivity.class);
        assertEquals(2, result.getIntExtra(CoinExtras.COIN_TYPE_KEY, -1));
        assertTrue(events.contains(274));
        ExchangeCoinActivity dialog = Robolectric.buildActivity(ExchangeCoinActivity.class, result).setup().get();
        TextView steps = dialog.findViewById(R.id.coin_exchange_change_num);
        await(() -> steps.getVisibility() == View.VISIBLE);
        assertEquals(dialog.getString(R.string.coin_step_num, 1500), steps.getText().toString());

        CoinRouter.exchangeStep(1000, 10);
        // This result is only checked as started, and its dialog is never built.
        started(ExchangeCoinActivity.class);
        CoinRouter.exchangeStep(600, 6);
        StepLimitActivity limit = Robolectric.buildActivity(StepLimitActivity.class, started(StepLimitActivity.class)).setup().get();
        assertEquals(limit.getString(R.string.coin_limit_desc_new, 6), ((TextView) limit.findViewById(R.id.coin_step_limit_desc)).getText().toString());

        // Cleared so that the await below sees only the 274 posted by the video exchange, not the
        // one left over from the first exchange.
        events.clear();
        int before = coins();
        View exchange = limit.findViewById(R.id.coin_step_limit_btn);
        // Idling first lets the shared reward ad finish loading; a click before that would take
        // the not-ready path shown in the check-in test.
        shadowOf(Looper.getMainLooper()).idle();
        exchange.performClick();
        playRewardVideo();
        await(() -> events.contains(274));
        // After a paid exchange the button stays disabled. getExchangeStep then reports the sum of
        // all three calls, 1500 + 1000 + 600 = 3100, including the one paid through the video.
        assertFalse(exchange.isEnabled());
        assertEquals(before + 6, coins());
        ExchangeStepInfo exchanged = Screens.answer(new ApiRequestManager()::getExchangeStep);
        assertEquals(1500 + 1000 + 600, exchanged.getStep());
    }

    @Test
    public void checkInDoublesTheSignInCoinsThroughTheVideo() {
        int unsigned = coins();
        TaskDetail signed = Screens.answer(new ApiRequestManager()::signTask);
        // The sign-in reward is measured as the change in balance around signTask; the returned
        // detail is used only for its id.
        int gold = coins() - unsigned;
        // Stored before opening, because the doubling is expected to clear it to -1 afterwards.
        AppPrefs.getInstance().setSignDoubleId(signed.getId());
        CoinRouter.openCheckIn(gold, signed.getId());
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, started(CheckInActivity.class)).setup().get();
        assertEquals(checkIn.getString(R.string.coin_title, gold), ((TextView) checkIn.findViewById(R.id.coin_exchange_title)).getText().toString());

        // With no video ready yet the button is given back at once.
        RewardAdManager.getInstance().init(app, R.array.reward_coin_ad_ids);
        TextView doubleIt = checkIn.findViewById(R.id.coin_exchange_btn);
        doubleIt.performClick();
        assertTrue(doubleIt.isEnabled());
        assertEquals(checkIn.getString(R.string.coin_double), doubleIt.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        int before = coins();
        doubleIt.performClick();
        playRewardVideo();
        // Here the paid button becomes INVISIBLE rather than GONE, and the gain equals the sign-in
        // gold measured above.
        await(() -> doubleIt.getVisibility() == View.INVISIBLE);
        assertEquals(before + gold, coins());
        assertEquals(-1, AppPrefs.getInstance().getSignDoubleId());
        checkIn.findViewById(R.id.coin_check_close).performClick();
        assertTrue(checkIn.isFinishing());
    }
}
