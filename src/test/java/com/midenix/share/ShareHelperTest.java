package com.midenix.share;

import static org.junit.Assert.assertEquals;

import com.midenix.base.bus.BusManager;
import com.midenix.comm.model.CoinEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, job 6: sharing the invite link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private int shared;

    @Subscribe
    public void onShared(CoinEvent event) {
        shared += event.getCode();
    }

    @Test
    public void sharingTheInviteLinkPostsItsCoinEvent() {
        BusManager.register(this);
        try {
            ShareHelper helper = ShareHelper.getInstance(RuntimeEnvironment.getApplication());
            helper.share("邀请好友", "一起走路赚钱", "not a link");
            assertEquals(0, shared);
            helper.share("邀请好友", "一起走路赚钱", "https://example.com/invite");
            assertEquals(1, shared);
        } finally {
            BusManager.unregister(this);
        }
    }
}
