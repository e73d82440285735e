package com.midenix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.CoinServer;

/**
 * For the screen tests: runs the main looper while server answers arrive, and picks up the screen
 * a route has started.
 */
public class Screens {

    /**
     * A new install: the stand-in server up, and the process-wide singletons that outlive a test's
     * Application (the prefs, ARouter's context) pointed at this test's.
     */
    public static void fresh() throws Exception {
        CoinServer.ensureStarted();
        set(AppPrefs.class, "instance", null);
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next screen started, waiting for it while a server call runs before it. */
    public static Intent started() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The startup login, as SplashActivity makes it. */
    public static LoginResponse login() {
        LoginResponse[] user = {null};
        new ApiRequestManager().login(new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                user[0] = result;
            }

            @Override
            public void onFailure() {
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }
}
