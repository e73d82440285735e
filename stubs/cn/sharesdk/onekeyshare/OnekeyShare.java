// Stand-in for ShareSDK's OneKeyShare module (cn.sharesdk.onekeyshare.OnekeyShare), which is not
// served. No share service is rebuilt: show() offers the share targets as a plain list dialog, the
// custom button under its label (a tap runs its listener) and WeChat (a tap reports the share as
// done to the callback).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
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

    private String customLabel;

    private View.OnClickListener customListener;

    // The plain list shows no logo, and sends no title, text, link or image: they are not kept.
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabel = label;
        customListener = listener;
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
        new AlertDialog.Builder(context).setItems(new String[]{customLabel, Wechat.NAME}, (dialog, which) -> {
            if (which == 0) {
                customListener.onClick(((AlertDialog) dialog).getListView());
            } else if (callback != null) {
                // The map is always empty and onError or onCancel never come, whereas ShareSDK
                // reports how the share really ended.
                callback.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.SHARE, new HashMap<String, Object>());
            }
        }).show();
    }
}
