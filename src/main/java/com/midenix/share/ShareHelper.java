/*
 * Wraps the OnekeyShare dialog. share() checks its three arguments, then opens a dialog with a
 * custom "copy link" entry, a title, text, URL and image. A completed share posts CoinEvent(1) and
 * records a stat, while cancel or error shows a toast. A shared instance keeps only the
 * application context.
 */
package com.midenix.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.midenix.base.bus.BusManager;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.util.StringUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.base.util.UrlUtil;
import com.midenix.comm.model.CoinEvent;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ShareHelper
{
    private Context context;

    private static ShareHelper instance;


    public ShareHelper(Context context)
    {
        // Holding the application context means the shared instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static ShareHelper getInstance(Context context)
    {
        // Created lazily. Only the first caller's context is used, and later contexts are ignored.
        if (instance == null)
        {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    public void share(@NotNull String title, @NotNull String des, @NotNull String targetUrl)
    {
        // An invalid URL or an empty title or description ends the call silently, with no toast.
        if (!UrlUtil.isUrl(targetUrl))
        {
            return;
        }
        if (StringUtil.isEmpty(title))
        {
            return;
        }
        if (StringUtil.isEmpty(des))
        {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_link), context.getString(R.string.share_link_title), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //当点击时执行该copy操作
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the fixed comm_share_url string, not the targetUrl passed to share().
                ClipData clipData = ClipData.newPlainText("label", context.getString(R.string.comm_share_url));
                cm.setPrimaryClip(clipData);
                //给个Toast提示
                ToastUtil.show(context.getString(R.string.share_link_success));
            }
        });
        oks.setTitle(title);
        oks.setText(des);
        oks.setUrl(targetUrl);

        oks.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.comm_redbox));
        //分享回调
        oks.setCallback(new PlatformActionListener()
        {
            @Override
            public void onCancel(Platform platform, int action)
            {
                ToastUtil.show(R.string.share_error);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result)
            {
                BusManager.post(new CoinEvent(1));
                result.toString();
                StatHelper.onEvent("zhuanzhuan_click_task_fenxiangweixin_get");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable)
            {
                //分享失败的时候回调此方法
                ToastUtil.show(R.string.share_error);
            }
        });
        // 启动分享GUI
        oks.show(context);
    }
}
