// Stand-in for ShareSDK's OneKeyShare module (cn.sharesdk.onekeyshare.OnekeyShare), which is not
// served. No share dialog or share service is rebuilt: show() reports the share as done to the
// callback, through the WeChat platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private PlatformActionListener callback;

    // With no dialog, the logo, title, text, link and image are not shown and not kept.
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImageData(Bitmap image) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.SHARE, new HashMap<String, Object>());
        }
    }
}
