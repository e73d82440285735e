package com.midenix.comm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.d.ExchangeResult;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.TaskDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CoinServer;

/**
 * Issues 4 and 5: the app's calls to the coins server (the stand-in on localhost:8866) and the
 * user row they keep.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestManagerTest {

    private final ApiRequestManager api = new ApiRequestManager();

    interface Request<T> {
        void send(ResultCallback<T> callback);
    }

    static class Answer<T> implements ResultCallback<T> {
        Boolean ok;
        T data;

        @Override
        public void onSuccess(T result) {
            data = result;
            ok = true;
        }

        @Override
        public void onFailure() {
            ok = false;
        }
    }

    /** Sends a request and runs the main looper until its callback has been called. */
    static <T> Answer<T> await(Request<T> request) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        request.send(answer);
        for (int i = 0; i < 1000 && answer.ok == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer.ok);
        return answer;
    }

    @Before
    public void startServer() {
        CoinServer.ensureStarted();
    }

    @Test
    public void firstLoginMakesAUserAndStoresItsRow() throws Exception {
        assertNull(UserDao.getRecord());
        Answer<LoginResponse> login = await(api::login);
        assertTrue(login.ok);

        TaskRecord record = UserDao.getRecord();
        assertEquals(login.data.getUserId(), record.getUserId());
        assertEquals(login.data.getGoldTotal(), record.getCoin());
        assertEquals(login.data.getRmbTotal(), record.getMoney());
        assertEquals(login.data.getIsNewUser(), record.getRedBagState());
        // The session cookie is kept: calls that need a logged-in user are answered.
        assertTrue(await(api::getSignInfo).ok);
    }

    @Test
    public void coinRewardRaisesTheBalanceServerAndAppShow() throws Exception {
        int before = await(api::login).data.getGoldTotal();
        Answer<ExchangeResult> reward = await(callback -> api.receiveGold(50, 1, callback));
        assertTrue(reward.ok);

        assertEquals(before + 50, UserDao.getRecord().getCoin());
        LoginResponse server = await(api::login).data;
        assertEquals(before + 50, server.getGoldTotal());
        assertEquals(server.getRmbTotal(), UserDao.getRecord().getMoney());
    }

    @Test
    public void secondSignInOnOneDayIsRefused() throws Exception {
        await(api::login);
        await(api::signTask);
        Answer<TaskDetail> second = await(api::signTask);

        assertFalse(second.ok);
        assertEquals(1, await(api::getSignInfo).data.getIsSign());
    }

    @Test
    public void failureIsReportedWhenTheServerIsDown() throws Exception {
        CoinServer.stop();
        try {
            assertFalse(await(api::login).ok);
        } finally {
            CoinServer.ensureStarted();
        }
    }
}
