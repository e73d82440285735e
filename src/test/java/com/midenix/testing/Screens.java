/*
 * Helpers for the screen tests, all built on await(). await() alternates running the main looper
 * with 10 ms sleeps until a condition holds or 1000 tries have passed. answer() turns a
 * callback-style server call into a return value, and started() pulls a given screen's intent from
 * those the Application recorded. fresh() must run before each test, and both screen tests call it
 * in @Before.
 */
package com.midenix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midenix.base.network.ApiClient;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.CoinServer;

/**
 * For the screen tests: runs the main looper while server answers arrive, and picks up the screen
 * a route has started.
 */
@SuppressWarnings("unchecked")
public class Screens {

    /**
     * A new install: the stand-in server up, ARouter, which outlives a test's Application, starting
     * screens from this test's, and the app's store and API client, which keep the Application they
     * were first made with, made anew with this test's.
     */
    public static void fresh() throws Exception {
        CoinServer.ensureStarted();
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        for (Class<?> singleton : new Class<?>[]{AppPrefs.class, ApiClient.class}) {
            // Each class must keep its singleton in a static field named instance; otherwise
            // getDeclaredField throws and the test fails in setup.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static void await(BooleanSupplier condition) {
        // Up to 1000 tries of about 10 ms each, roughly ten seconds in all; a condition that
        // already holds runs the looper not at all.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives other threads time to deliver answers, which idling the main
                // looper alone would not wait for.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Evaluates the condition once more, so a condition with side effects runs one extra time.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The screen a route has started, waiting for it while a server call runs before it. */
    public static Intent started(Class<?> screen) {
        Intent[] found = {null};
        await(() -> {
            Intent next;
            // Drains started intents one by one until the wanted class turns up; intents for other
            // screens are consumed and dropped, so a test must ask for screens in the order they
            // start.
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
        return answer(callback -> new ApiRequestManager().login(callback));
    }

    /** What a server call answers with, once its answer has arrived. */
    public static <T> T answer(Consumer<ResultCallback<T>> call) {
        // An array holds the result because the anonymous callback can only write into effectively
        // final locals.
        Object[] answer = {null};
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFailure() {
            }
        });
        await(() -> answer[0] != null);
        // An unchecked cast, hence the class's @SuppressWarnings; a null result also waits out the
        // timeout, because null here means no answer yet.
        return (T) answer[0];
    }

    /** The user's coins, as the app keeps them. */
    public static int coins() {
        // Read from the local user record, so it shows what the app has stored.
        return UserDao.getRecord().getCoin();
    }
}
