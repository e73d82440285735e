/*
 * Steps shared by the tab tests, built on Screens. bind() waits on an ApiRequestManager bind call
 * through Screens.answer. host() adds a fragment to a resumed FragmentActivity. taskButton()
 * forces a fixed layout, then scans the task list's bound rows for a title.
 */
package com.midenix.task;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.comm.net.ApiRequestManager;
import com.midenix.testing.Screens;
import com.midenix.comm.net.d.LoginResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the Tasks, Me and Settings tests: a host for a tab, its layout, a task's button
 * and a WeChat-bound user.
 */
public class TabTesting {

    /** A WeChat bind, as LoginActivity makes it. */
    public static LoginResponse bind(String openid) {
        // The access token is built from the openid, so each openid gets its own token; answer()
        // blocks until onSuccess hands back the LoginResponse.
        return Screens.answer(callback -> new ApiRequestManager().bind(openid, "access-" + openid, callback));
    }

    /** Shows the tab in a resumed activity; destroy the controller when done. */
    public static ActivityController<FragmentActivity> host(Fragment tab) {
        // setup() drives the activity through create, start and resume, and commitNow adds the tab
        // synchronously, so the fragment's view exists on return.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** Lays the tab out on a tall screen, so every row of a list is bound. */
    public static void layout(View root) {
        // EXACTLY specs force 1080 by 6000 pixels whatever the parent offers; rows that would sit
        // below 6000 pixels still stay unbound.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The receive button of the Tasks tab's row with that title, once the list shows it. */
    public static TextView taskButton(Fragment tasks, String title) {
        layout(tasks.getView());
        RecyclerView list = tasks.getView().findViewById(R.id.task_list);
        // Only laid-out children are scanned, which is why layout() runs first; a title not among
        // them gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_title);
            // The null check skips children that have no title view; contentEquals compares the
            // text without turning it into a String first.
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i).findViewById(R.id.item_receive_btn);
            }
        }
        return null;
    }
}
