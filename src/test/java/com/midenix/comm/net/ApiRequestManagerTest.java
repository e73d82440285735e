/*
 * Logs a new user in against the local server on port 8866 and checks what that login leaves
 * behind. It checks that OkHttp logs nothing, that a user row mirrors the login response, and that
 * the cookie jar keeps the session. Screens.fresh must run first so the row starts absent. Both
 * sign-info calls pass only while the session cookie set at login is still stored.
 */
package com.midenix.comm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.midenix.base.network.ApiClient;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's calls to the coins server (the stand-in on localhost:8866) and the
 * user row they keep.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestManagerTest {

    @Test
    public void firstLoginMakesAUserAndStoresItsRow() throws Exception {
        Screens.fresh();
        // Proves that the row read below is written by this login and is not left over from
        // before.
        assertNull(UserDao.getRecord());
        // OkHttp's log, where a release build must write no request or response
        List<String> logged = new ArrayList<>();
        // Collects every message that OkHttp's java.util.logging logger publishes during login;
        // flush and close have nothing to release.
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        LoginResponse user;
        try {
            user = Screens.login();
        } finally {
            // Removed in finally so that a failing login does not leave the handler collecting
            // messages in later tests.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        }
        assertEquals(Collections.emptyList(), logged);

        TaskRecord record = UserDao.getRecord();
        // Each row column comes from one response field: goldTotal is stored as coin, rmbTotal as
        // money and isNewUser as redBagState.
        assertEquals(user.getUserId(), record.getUserId());
        assertEquals(user.getGoldTotal(), record.getCoin());
        assertEquals(user.getRmbTotal(), record.getMoney());
        assertEquals(user.getIsNewUser(), record.getRedBagState());
        // The session cookie is kept: calls that need a logged-in user are answered, also after a
        // response that sets another cookie.
        assertNotNull(Screens.answer(new ApiRequestManager()::getSignInfo));
        // The Retrofit instance is private to ApiClient, so reflection reaches its OkHttpClient
        // and, through it, the cookie jar that the app's calls share.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        HttpUrl url = HttpUrl.get("http://localhost:8866/");
        ((OkHttpClient) ((Retrofit) retrofit.get(ApiClient.getInstance())).callFactory()).cookieJar()
                .saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "theme=light; Path=/")));
        // This call is answered only if saving the unrelated theme cookie for the same host added
        // to the stored cookies instead of replacing the session cookie.
        assertNotNull(Screens.answer(new ApiRequestManager()::getSignInfo));
    }
}
