/*
 * Shares the invite link through ShareHelper's dialog and checks each result. An invalid link or
 * an empty title shows no dialog. Choosing WeChat posts a CoinEvent, and the custom item copies
 * the link to the clipboard and confirms with a toast. The test registers itself on the bus only
 * around the WeChat share, so only that share adds to the count.
 */
package com.midenix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;

import com.midenix.base.bus.BusManager;
import com.midenix.comm.model.CoinEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the invite link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /**
     * Sum of the codes of the CoinEvents received while this test is registered on the bus.
     */
    private int shared;

    @Subscribe
    public void onShared(CoinEvent event) {
        shared += event.getCode();
    }

    @Test
    public void sharingTheInviteLinkToWechatPostsItsCoinEventAndTheCustomButtonCopiesIt() {
        Application app = RuntimeEnvironment.getApplication();
        String link = app.getString(R.string.comm_share_url);
        ShareHelper helper = ShareHelper.getInstance(app);
        helper.share("邀请好友", "一起走路赚钱", "not a link");
        helper.share("", "一起走路赚钱", link);
        // Neither call above opened a dialog, so both a bad link and a blank title are refused.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        BusManager.register(this);
        try {
            helper.share("邀请好友", "一起走路赚钱", link);
            // Item 1 is WeChat; sharing there posts events whose codes total 1.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals(1, shared);
        } finally {
            BusManager.unregister(this);
        }

        helper.share("邀请好友", "一起走路赚钱", link);
        // Item 0 is the custom button, which copies the link and shows a toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.share_link_success), ShadowToast.getTextOfLatestToast());
    }
}
