/*
 * Runs MainActivity for a freshly installed, logged-in user. One test checks that the ViewPager's
 * three pages and the bottom bar stay in step and that the Tasks tab badge follows the count of
 * unclaimed tasks. Another seeds the server's version fields through system properties, so a
 * forced update is stored and then offered in a dialog that cannot be dismissed. A third walks
 * through both buttons of ExitActivity, which the back key opens.
 */
package com.midenix.main;

import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.midenix.base.bus.BusManager;
import com.midenix.comm.model.UnclaimedCountEvent;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.d.UpdateInfo;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.home.fragment.HomeFragment;
import com.midenix.main.adapter.VpAdapter;
import com.midenix.step.fragment.MeFragment;
import com.midenix.task.TaskFragment;
import com.midenix.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The main screen's tabs, its update offer and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() throws Exception {
        Screens.fresh();
        Screens.login();
    }

    @Test
    public void tabsShowTheirFragmentsAndTheTasksTabCountsTasksToDo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationBar bar = main.findViewById(R.id.nv);
        VpAdapter pages = (VpAdapter) pager.getAdapter();
        // The page order is fixed: Home, then Tasks, then Me.
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof TaskFragment);
        assertTrue(pages.getItem(2) instanceof MeFragment);

        ViewGroup tabs = bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // Selection works both ways: a tab click moves the pager, and a pager move selects the
        // tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getCurrentSelectedPosition());

        // A new user's daily tasks are all still to do; the Tasks tab loads them and the badge shows
        // their number, and hides when none is left.
        TextView badge = tabs.getChildAt(1).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_badge);
        // tabBadge shows once the Tasks tab has loaded its tasks; the extra second of looper time
        // lets the show animation finish, which is why the scale is exactly 1.
        await(() -> !main.tabBadge.isHidden());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(1f, badge.getScaleX(), 0f);
        // The bar pads the badge text with a space on each side; 5 is the number of daily tasks a
        // new user has.
        assertEquals(" 5 ", badge.getText().toString());
        // An unclaimed count of 0 hides the badge, again only after its animation has run.
        BusManager.post(new UnclaimedCountEvent(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void anUpdateBelowTheServersForcedVersionIsOfferedOnceAndCannotBeDismissed() {
        // These properties set the server's latest and forced versions for checkUpdate. They are
        // cleared in finally, even if the wait fails, so later tests see the defaults.
        System.setProperty("server.latest_version", "2");
        System.setProperty("server.force_version", "2");
        try {
            new ApiRequestManager().checkUpdate();
            // checkUpdate returns before the reply is stored in AppPrefs, hence the wait.
            await(() -> AppPrefs.getInstance().getUpdate() != null);
        } finally {
            System.clearProperty("server.latest_version");
            System.clearProperty("server.force_version");
        }
        UpdateInfo update = AppPrefs.getInstance().getUpdate();

        Robolectric.setupActivity(MainActivity.class);
        // Exactly one shown dialog proves that the update is offered only once at start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Because the update is forced, the positive button opens the update's link but leaves the
        // dialog on screen.
        assertTrue(dialog.isShowing());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link is opened as an ACTION_VIEW intent on the path stored with the update.
        assertEquals(update.getPath(), open.getDataString());
    }

    @Test
    public void backOffersTheExitDialogThatKeepsEarningOrExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);

        main.onBackPressed();
        // Back does not close the main screen; it starts ExitActivity, which is built here from
        // the intent it was started with.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, started(ExitActivity.class)).setup().get();
        ViewGroup ad = exit.findViewById(R.id.container_ad);
        // The ad fills its container asynchronously, so the test waits before pressing a button.
        await(() -> ad.getChildCount() > 0);
        exit.findViewById(R.id.btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        // The keep-going button closes the exit screen and switches the main screen to the Tasks
        // page while leaving it running.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = Robolectric.buildActivity(ExitActivity.class, started(ExitActivity.class)).setup().get();
        exit.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit button finishes the main screen itself, not only the exit screen.
        assertTrue(main.isFinishing());
    }
}
