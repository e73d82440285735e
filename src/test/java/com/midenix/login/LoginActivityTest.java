/*
 * Opens LoginActivity for a user already logged in to the server and checks the outcomes of the
 * WeChat button through ShareSDK's WeChat platform. A completed login stores the WeChat openid as
 * the user's token and copies the nickname and avatar into AppPrefs. The listener's cancel and
 * error callbacks each show their own toast.
 */
package com.midenix.login;

import static com.midenix.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.login.activity.LoginActivity;
import com.midenix.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Logging in with WeChat from the Me tab or a task.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        Screens.fresh();
        // The account must already exist on the server, since the WeChat login binds to it.
        Screens.login();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void wechatLoginBindsTheUserAndKeepsNameAndAvatar() {
        login.findViewById(R.id.login_btn_wx).performClick();
        // The activity finishes only once binding has completed, so the row is read after that
        // point.
        await(login::isFinishing);

        TaskRecord user = UserDao.getRecord();
        assertEquals(ShareSDK.getPlatform(Wechat.NAME).getDb().get("openid"), user.getToken());
        assertEquals(user.getNickname(), AppPrefs.getInstance().getWechatName());
        assertEquals(user.getAvatar(), AppPrefs.getInstance().getWechatUserimage());
    }

    @Test
    public void cancelledOrFailedLoginShowsItsToast() {
        login.findViewById(R.id.login_btn_wx).performClick();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        // The listener is called directly, as the SDK would call it; its toast is posted to the
        // main looper, which is idled before the toast is read.
        wechat.getPlatformActionListener().onCancel(wechat, Platform.ACTION_USER_INFOR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_bind_cancle), ShadowToast.getTextOfLatestToast());
        wechat.getPlatformActionListener().onError(wechat, Platform.ACTION_USER_INFOR, new RuntimeException("denied"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_bind_faied), ShadowToast.getTextOfLatestToast());
        // The click's own sign-in is still binding on the server: let it end within this test.
        await(login::isFinishing);
    }
}
