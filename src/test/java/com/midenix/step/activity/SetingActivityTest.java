/*
 * Follows the step-goal task from the Tasks tab into SetingActivity. The task's button opens
 * settings, and picking a goal in the dialog stores it on the user row and on the server. After
 * that, the task becomes claimable. The class has no teardown, so the settings and tab controllers
 * are destroyed by hand at the end.
 */
package com.midenix.step.activity;

import static com.midenix.task.TabTesting.host;
import static com.midenix.task.TabTesting.taskButton;
import static com.midenix.testing.Screens.await;
import static com.midenix.testing.Screens.login;
import static com.midenix.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midenix.browser.BrowserActivity;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.me.R;
import com.midenix.task.TaskFragment;
import com.midenix.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The step goal picked in Settings, from the Tasks tab's step-goal task.
 */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    /**
     * Title of the task whose button is looked up in the Tasks list.
     */
    private static final String STEP_TASK = "设置目标步数";

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @Test
    public void pickedGoalIsStoredAsStepsShownAndMakesTheStepTaskClaimable() {
        login();
        TaskFragment task = TaskFragment.newInstance();
        ActivityController<FragmentActivity> tab = host(task);
        // Tasks are loaded from the server, so the button exists only after that load ends.
        await(() -> taskButton(task, STEP_TASK) != null);
        taskButton(task, STEP_TASK).performClick();
        ActivityController<SetingActivity> settings =
                Robolectric.buildActivity(SetingActivity.class, started(SetingActivity.class)).setup();
        SetingActivity screen = settings.get();
        TextView goal = screen.findViewById(R.id.setting_step_num);
        // 5000 is shown before any choice is made, while the row's stepTarget is still 0, which
        // the wait below relies on.
        assertEquals("5000", goal.getText().toString());

        screen.findViewById(R.id.setting_steptarget).performClick();
        // The fourth item is the one stored as 5000; the row is written asynchronously, hence the
        // wait.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        await(() -> UserDao.getRecord().getStepTarget() != 0);
        assertEquals(5000, UserDao.getRecord().getStepTarget());
        assertEquals("5000", goal.getText().toString());
        // Logging in again returns the server's copy of the goal, which shows that the goal was
        // sent.
        assertEquals(5000, login().getTargetStep());
        // The task button switches to the claim label once the goal has been set.
        await(() -> task.getString(R.string.task_item_receive_btn_txt).contentEquals(taskButton(task, STEP_TASK).getText()));

        screen.findViewById(R.id.setting_privacy).performClick();
        assertEquals(screen.getString(R.string.privacy_url), started(BrowserActivity.class).getStringExtra("EXTRA_URL"));
        settings.pause().stop().destroy();
        tab.pause().stop().destroy();
    }
}
