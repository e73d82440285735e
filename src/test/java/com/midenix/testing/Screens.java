package com.midenix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.CoinServer;

/**
 * For the screen tests: runs the main looper while server answers arrive, and picks up the screen
 * a route has started.
 */
public class Screens {

    /**
     * A new install: the stand-in server up, and ARouter, which outlives a test's Application,
     * starting screens from this test's.
     */
    public static void fresh() throws Exception {
        CoinServer.ensureStarted();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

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

    /** The screen a route has started, waiting for it while a server call runs before it. */
    public static Intent started(Class<?> screen) {
        Intent[] found = {null};
        await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The startup login, as SplashActivity makes it. */
    public static LoginResponse login() {
        return user(callback -> new ApiRequestManager().login(callback));
    }

    /** The user a login call answers with, once its answer has arrived. */
    public static LoginResponse user(Consumer<ResultCallback<LoginResponse>> call) {
        LoginResponse[] user = {null};
        call.accept(new ResultCallback<LoginResponse>() {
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
