/*
 * Robolectric tests of MeFragment. Each test first gets an account through ApiRequestManager,
 * either the startup login or a WeChat bind. open() then hosts the fragment in a resumed
 * FragmentActivity and makes it visible. Labels are read back from the fragment's view, and each
 * click is checked by the screen it starts. Labels that change after an action are awaited while
 * the main looper runs, because the answers arrive asynchronously.
 */
package com.midenix.step.fragment;

import static com.midenix.task.TabTesting.bind;
import static com.midenix.task.TabTesting.host;
import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.login;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midenix.base.util.StringUtil;
import com.midenix.browser.BrowserActivity;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.login.activity.LoginActivity;
import com.midenix.me.R;
import com.midenix.step.activity.SetingActivity;
import com.midenix.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Me tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set only by open(), and close() tears it down after every test, so each test must call
     * open() before it ends.
     */
    private ActivityController<FragmentActivity> host;
    private MeFragment me;

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @After
    public void close() {
        host.pause().stop().destroy();
    }

    /** Opens the tab and turns to it, as the pager does. */
    private void open() {
        me = MeFragment.newInstance();
        host = host(me);
        // Comes after host() has added the fragment with commitNow, so the view already exists
        // when this visibility change reaches it.
        me.setUserVisibleHint(true);
    }

    private View view(int id) {
        return me.getView().findViewById(id);
    }

    private String text(int id) {
        // Casts to TextView, so only ids of text labels may be passed.
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void beforeLoginShowsTheLoginPromptAndRoutesToLogin() {
        // Only the startup login is made, with no WeChat bind, so the name label still shows the
        // login prompt while the coin label already shows this account's total.
        LoginResponse user = login();
        open();
        assertEquals("点击登录", text(R.id.text_user_name));
        assertEquals(String.valueOf(user.getGoldTotal()), text(R.id.text_coin_size));

        // Both the login row and the get-money entry route to LoginActivity while no account is
        // bound; each started() call consumes started intents up to the one it finds.
        view(R.id.conly_login).performClick();
        started(LoginActivity.class);
        view(R.id.me_get_money).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void afterLoginShowsUserAndBalancesFollowsRewardsAndRoutes() {
        // nanoTime makes each run's openid differ, so runs never bind the same openid twice.
        LoginResponse user = bind("wx-" + System.nanoTime());
        open();
        // The expected name is the nickname, or, when that is empty, the fixed prefix followed by
        // the user id, so id 42 gives the prefix then 42.
        String name = StringUtil.isEmpty(user.getNickname()) ? "用户" + user.getUserId() : user.getNickname();
        assertEquals(name, text(R.id.text_user_name));
        assertEquals(String.valueOf(user.getGoldTotal()), text(R.id.text_coin_size));
        assertEquals(user.getRmbTotal(), text(R.id.text_money_size));

        // Grants 50 coins with no callback, so the tab has to pick up the new balance itself; the
        // await runs the main looper until the label shows the old total plus 50.
        new ApiRequestManager().receiveGold(50, 1, null);
        await(() -> String.valueOf(user.getGoldTotal() + 50).equals(text(R.id.text_coin_size)));
        await(() -> ((ViewGroup) view(R.id.container_ad)).getChildCount() > 0);

        view(R.id.conly_setting).performClick();
        started(SetingActivity.class);
        view(R.id.conly_makemoney).performClick();
        assertEquals(AppPrefs.getInstance().getConfig().getStrategyPath(),
                started(BrowserActivity.class).getStringExtra("EXTRA_URL"));
    }
}
