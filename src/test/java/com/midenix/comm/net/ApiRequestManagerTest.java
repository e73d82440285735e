package com.midenix.comm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issues 4 and 5: the app's calls to the coins server (the stand-in on localhost:8866) and the
 * user row they keep.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestManagerTest {

    @Test
    public void firstLoginMakesAUserAndStoresItsRow() throws Exception {
        Screens.fresh();
        assertNull(UserDao.getRecord());
        LoginResponse user = Screens.login();

        TaskRecord record = UserDao.getRecord();
        assertEquals(user.getUserId(), record.getUserId());
        assertEquals(user.getGoldTotal(), record.getCoin());
        assertEquals(user.getRmbTotal(), record.getMoney());
        assertEquals(user.getIsNewUser(), record.getRedBagState());
        // The session cookie is kept: calls that need a logged-in user are answered.
        assertNotNull(Screens.answer(new ApiRequestManager()::getSignInfo));
    }
}
