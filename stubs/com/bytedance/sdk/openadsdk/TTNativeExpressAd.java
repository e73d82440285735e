// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * An interstitial: render() builds its view, showInteractionExpressAd() shows it in a dialog, and
 * dismissing the dialog reports onAdDismiss.
 */
public class TTNativeExpressAd {

    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private TextView expressView;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The size sent to onRenderSuccess is fixed at 300 by 450 here, whatever express size the ad
     * slot asked for, while Pangle reports the size of the view it actually rendered.
     */
    public void render() {
        expressView = new TextView(context);
        expressView.setText("广告 " + codeId);
        expressView.setTextColor(Color.WHITE);
        expressView.setBackgroundColor(Color.parseColor("#3F51B5"));
        expressView.setGravity(Gravity.CENTER);
        expressView.setMinHeight(600);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, 300, 450);
            }
        });
    }

    /**
     * 2 = opens in a browser (4 would be an app download).
     */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // the stand-in has no download ads, so the listener hears nothing
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(expressView);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow(expressView, getInteractionType());
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdDismiss();

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
