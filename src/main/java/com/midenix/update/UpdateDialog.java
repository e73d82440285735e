/*
 * Shows an update prompt as an AlertDialog in one of two forms: forced, which cannot be cancelled,
 * or optional, which has a later button. Both send the URL to the system through an ACTION_VIEW
 * intent.
 */
package com.midenix.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.midenix.main.R;

/**
 * 版本更新弹窗：显示更新内容，点击更新打开下载链接。强制更新不能关闭。
 */
public class UpdateDialog {

    public static void showForceUpdate(Activity activity, String url, String desc) {
        // show() has to run before getButton, which returns no button until the dialog exists. The
        // replacement click listener does not dismiss, which keeps the forced dialog open; the
        // builder's own button handling dismisses on click.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, null)
                .show();
        // 点击后不关闭弹窗
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> openUrl(activity, url));
    }

    public static void showOptionalUpdate(Activity activity, String url, String desc) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(desc)
                .setPositiveButton(R.string.update_now, (dialog, which) -> openUrl(activity, url))
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
