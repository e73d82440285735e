/*
 * Robolectric tests of TaskFragment. open() hosts the fragment and waits until its sign track and
 * task list have filled in. signIn() makes the day's first sign-in by turning to the tab and then
 * resuming it. loadRewardAd() readies the reward ad that doubling and the video task play.
 * Balances are read from the local user record through Screens.coins, and assertNothingOpens()
 * checks that a repeated action starts no screen.
 */
package com.midenix.task;

import static com.midenix.task.TabTesting.host;
import static com.midenix.task.TabTesting.layout;
import static com.midenix.task.TabTesting.taskButton;
import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.coins;
import static com.midenix.testing.Screens.login;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midenix.base.bus.BusManager;
import com.midenix.coin.CheckInActivity;
import com.midenix.coin.ExchangeCoinActivity;
import com.midenix.coin.RedBagActivity;
import com.midenix.comm.adloader.AdConfigStore;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.constants.CoinExtras;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.model.UnclaimedCountEvent;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.login.activity.LoginActivity;
import com.midenix.step.activity.SetingActivity;
import com.midenix.task.weight.SignStepView;
import com.midenix.testing.Screens;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The Tasks tab (sign-in track, its doubling, daily tasks) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Title of the video task's row; taskButton finds the row by this exact text.
     */
    private static final String VIDEO = "看视频领金币";

    /**
     * Robolectric's Application, whose shadow records started activities and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> host;
    private TaskFragment task;

    /**
     * Event bus subscriber that keeps the last unclaimed count; -1 means none has arrived yet,
     * which the first test waits on.
     */
    public static class Badge {
        int count = -1;

        @Subscribe
        public void on(UnclaimedCountEvent event) {
            count = event.getCount();
        }
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @After
    public void close() {
        // Every test reaches open(), directly or through signIn(), so host is set by now.
        host.pause().stop().destroy();
    }

    private void open() {
        task = TaskFragment.newInstance();
        host = host(task);
        // Waits until the sign track holds its seven days and the video row is bound, since both
        // fill in asynchronously.
        await(() -> signView().getGoldList().size() == 7 && button(VIDEO) != null);
    }

    private <T extends View> T view(int id) {
        // Lays the view out before every lookup, so rows added since the last answer get bound.
        layout(task.getView());
        return task.getView().findViewById(id);
    }

    private SignStepView signView() {
        return view(R.id.task_header_signView);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private TextView button(String title) {
        return taskButton(task, title);
    }

    private void signIn() {
        open();
        // Turning to the tab makes the day's sign-in and opens CheckInActivity; pause then resume
        // brings the tab back as it would be after that screen closes.
        task.setUserVisibleHint(true);
        started(CheckInActivity.class);
        host.pause().resume();
        await(() -> task.getString(R.string.task_header_sign_btn_txt).equals(text(R.id.task_header_sign_btn)));
    }

    /** Lets pending answers arrive, then checks that no screen was opened. */
    private void assertNothingOpens() {
        // A one-element array lets the lambda count. The wait idles the main looper 30 times,
        // about 300 ms with its sleeps, so late answers have the chance to start a screen.
        int[] rounds = {0};
        await(() -> ++rounds[0] > 30);
        // Fails on any queued intent, including one started after the screen that an earlier
        // started() call took.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void loadRewardAd() {
        // The server's ad positions, fetched at start, put the GDT video first: it plays without a host screen.
        await(() -> AdConfigStore.getInstance().get("reward_coin") != null);
        // Needs the ad positions fetched by the wait above; idling the looper lets the first
        // reward ad load.
        RewardAdManager.getInstance().init(app, R.array.reward_coin_ad_ids);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTasksSignTrackAndBalanceAndSendsTheBadgeCount() {
        // Registered before open() so it catches the count sent while the tab loads, and
        // unregistered once one has arrived.
        Badge badge = new Badge();
        BusManager.register(badge);
        LoginResponse user = login();
        open();
        await(() -> badge.count >= 0);
        BusManager.unregister(badge);

        assertEquals(5, badge.count);
        assertEquals(task.getString(R.string.task_item_go_to_finish_btn_txt), button(VIDEO).getText().toString());
        assertEquals(Arrays.asList(100, 200, 300, 400, 500, 600, 1000), signView().getGoldList());
        assertEquals(0, signView().getSignDays());
        // The header labels format the account's totals through these string resources, so the
        // expectations use the same formats.
        assertEquals(task.getString(R.string.task_header_gold_num_txt, user.getGoldTotal()), text(R.id.task_header_gold_num));
        assertEquals(task.getString(R.string.task_header_total_money_txt, user.getRmbTotal()), text(R.id.task_header_total_money));
    }

    @Test
    public void signsInOnceADayAndOpensCheckInWithThatDaysCoins() {
        login();
        open();
        // The first turn to the tab on a day with no sign-in starts CheckInActivity with the first
        // day's 100 coins, and the task id in its extras equals the sign-double id AppPrefs now
        // keeps.
        task.setUserVisibleHint(true);
        Intent checkIn = started(CheckInActivity.class);
        assertEquals(100, checkIn.getIntExtra(CoinExtras.COIN_NUM_KEY, 0));
        assertEquals(checkIn.getIntExtra(CoinExtras.COIN_TASK_ID_KEY, 0), AppPrefs.getInstance().getSignDoubleId());

        host.pause().resume();
        await(() -> task.getString(R.string.task_header_sign_btn_txt).equals(text(R.id.task_header_sign_btn)));
        assertEquals(1, signView().getSignDays());
        // the sign-in saved to the user row leaves its task status alone
        assertEquals(0, UserDao.getRecord().getStatus());
        // A second turn to the tab the same day must open nothing, because the day is already
        // signed.
        task.setUserVisibleHint(true);
        assertNothingOpens();
    }

    @Test
    public void doublingTheSignInPaysOnceAndTheMarkerSurvivesAReload() {
        login();
        loadRewardAd();
        signIn();
        int before = coins();

        // A click on the sign track plays the reward ad for doubling; once that pays, the
        // sign-double id becomes -1 and the balance gains the day's 100 coins again.
        signView().performClick();
        await(() -> AppPrefs.getInstance().getSignDoubleId() == -1 && coins() == before + 100);

        // After a reload the -1 marker still holds, and a further click neither opens a screen nor
        // pays, so the doubling pays only once.
        host.pause().resume();
        assertNothingOpens();
        assertEquals(-1, AppPrefs.getInstance().getSignDoubleId());
        signView().performClick();
        assertNothingOpens();
        assertEquals(before + 100, coins());
    }

    @Test
    public void taskButtonsDoTheirTasksAndAFinishedTaskIsClaimedOnce() {
        login();
        loadRewardAd();
        open();
        // Each onboarding row routes to its own screen, and the target-steps row passes
        // StepSetEvent as 1 to SetingActivity.
        button("新人红包").performClick();
        started(RedBagActivity.class);
        button("绑定微信").performClick();
        started(LoginActivity.class);
        button("设置目标步数").performClick();
        assertEquals(1, started(SetingActivity.class).getIntExtra("StepSetEvent", 0));
        // Calendar permissions are granted first, so the reminder row gets past its permission
        // request before the test waits for the failure toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        button("签到提醒").performClick();
        await(() -> task.getString(R.string.task_item_sign_calendar_des_fail).equals(ShadowToast.getTextOfLatestToast()));

        int before = coins();
        // The first tap plays the video, after which the row shows its receive text; the second
        // tap claims the reward, opening ExchangeCoinActivity with 500 coins and adding 500 to the
        // stored balance.
        button(VIDEO).performClick();
        await(() -> task.getString(R.string.task_item_receive_btn_txt).contentEquals(button(VIDEO).getText()));
        button(VIDEO).performClick();
        assertEquals(500, started(ExchangeCoinActivity.class).getIntExtra(CoinExtras.COIN_NUM_KEY, 0));
        assertEquals(before + 500, coins());

        // After a reload the row shows its already-received text, and a further tap opens nothing
        // and pays nothing.
        host.pause().resume();
        await(() -> task.getString(R.string.task_item_has_receive_btn_txt).contentEquals(button(VIDEO).getText()));
        button(VIDEO).performClick();
        assertNothingOpens();
        assertEquals(before + 500, coins());
    }
}
