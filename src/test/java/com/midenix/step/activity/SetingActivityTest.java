package com.midenix.step.activity;

import static com.midenix.task.TabTesting.await;
import static com.midenix.task.TabTesting.host;
import static com.midenix.task.TabTesting.layout;
import static com.midenix.task.TabTesting.login;
import static com.midenix.task.TabTesting.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.browser.BrowserActivity;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.me.R;
import com.midenix.task.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 11, job 3: the step goal picked in Settings, from the Tasks tab's step-goal task.
 */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    private static final String STEP_TASK = "设置目标步数";

    /** The Tasks tab's button for the step-goal task. */
    private static TextView stepTask(TaskFragment task) {
        layout(task.getView());
        RecyclerView list = task.getView().findViewById(R.id.task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_title);
            if (name != null && STEP_TASK.contentEquals(name.getText())) {
                return list.getChildAt(i).findViewById(R.id.item_receive_btn);
            }
        }
        return null;
    }

    @Test
    public void pickedGoalIsStoredAsStepsShownAndMakesTheStepTaskClaimable() {
        login(null);
        TaskFragment task = TaskFragment.newInstance();
        ActivityController<FragmentActivity> tab = host(task);
        await(() -> stepTask(task) != null);
        stepTask(task).performClick();
        ActivityController<SetingActivity> settings =
                Robolectric.buildActivity(SetingActivity.class, started(SetingActivity.class)).setup();
        SetingActivity screen = settings.get();
        TextView goal = screen.findViewById(R.id.setting_step_num);
        assertEquals("5000", goal.getText().toString());

        screen.findViewById(R.id.setting_steptarget).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        await(() -> UserDao.getRecord().getStepTarget() != 0);
        assertEquals(5000, UserDao.getRecord().getStepTarget());
        assertEquals("5000", goal.getText().toString());
        assertEquals(5000, login(null).getTargetStep());
        await(() -> task.getString(R.string.task_item_receive_btn_txt).contentEquals(stepTask(task).getText()));

        screen.findViewById(R.id.setting_useragreement).performClick();
        assertEquals(screen.getString(R.string.user_url), started(BrowserActivity.class).getStringExtra("EXTRA_URL"));
        screen.findViewById(R.id.setting_privacy).performClick();
        assertEquals(screen.getString(R.string.privacy_url), started(BrowserActivity.class).getStringExtra("EXTRA_URL"));
        settings.pause().stop().destroy();
        tab.pause().stop().destroy();
    }
}
