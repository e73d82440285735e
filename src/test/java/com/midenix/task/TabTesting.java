package com.midenix.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.midenix.base.network.ApiClient;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.CoinServer;

/**
 * Shared steps of the Tasks, Me and Settings tests: the stand-in server, a logged-in user, a host
 * for a tab and the screens the tab opens.
 */
public class TabTesting {

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A device login (openid null) or a WeChat bind, as the app makes them, for a new user. The
     * singletons keep an earlier test's application: the client and prefs (with its session cookie)
     * are dropped, and the router is pointed at this test's application, where started screens are
     * recorded.
     */
    public static LoginResponse login(String openid) {
        CoinServer.ensureStarted();
        try {
            for (Class<?> single : new Class<?>[]{ApiClient.class, AppPrefs.class}) {
                Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        LoginResponse[] user = {null};
        ResultCallback<LoginResponse> callback = new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                user[0] = result;
            }

            @Override
            public void onFailure() {
            }
        };
        if (openid == null) {
            new ApiRequestManager().login(callback);
        } else {
            new ApiRequestManager().bind(openid, "access-" + openid, callback);
        }
        await(() -> user[0] != null);
        return user[0];
    }

    /** Shows the tab in a resumed activity; destroy the controller when done. */
    public static ActivityController<FragmentActivity> host(Fragment tab) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** Lays the tab out on a tall screen, so every row of a list is bound. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** Waits for the next screen of that class to be started, skipping others. */
    public static Intent started(Class<?> screen) {
        Intent[] found = {null};
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
