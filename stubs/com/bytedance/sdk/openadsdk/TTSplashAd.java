// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The splash view shows a title and a skip button. Once on screen it reports onAdShow and counts
 * down 5 s to onAdTimeOver; skip reports onAdSkip instead.
 */
public class TTSplashAd {

    private static final long COUNTDOWN_MS = 5000;

    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private View splashView;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = buildView();
        }
        return splashView;
    }

    /**
     * This stub builds its own view, the code id as a title over a fixed color, where the Pangle
     * SDK shows the ad creative it loaded.
     */
    private View buildView() {
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#3F51B5"));
        TextView title = new TextView(context);
        title.setText("广告 " + codeId);
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.parseColor("#80000000"));
        skip.setPadding(32, 16, 32, 16);
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));

        final Runnable timeOver = () -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        };
        skip.setOnClickListener(v -> {
            root.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        title.setOnClickListener(v -> {
            if (listener != null) {
                // The type is fixed at 2 in this stub, where the SDK passes the ad's interaction
                // type.
                listener.onAdClicked(v, 2);
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 2);
                }
                v.postDelayed(timeOver, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(timeOver);
            }
        });
        return root;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
