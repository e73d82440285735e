/*
 * Loads a splash ad through TTAdNative, shows its view inside SplashAdActivity and passes the ad's
 * events to one AdCallback. loadAd sends the request. An SDK error and a timeout both become
 * onAdFailed, and the timeout uses code 0. A successful load stores splashAd, attaches a listener
 * that forwards clicks and shows, and reports onAdLoaded. show starts SplashAdActivity with the
 * ad's view and a close listener. Skip and time-over only close that activity, and the close
 * listener then reports onAdClosed.
 */
package com.midenix.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLog;
import com.midenix.ads.SplashAdActivity;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdCloseListener;
import com.midenix.ads.base.AdController;

public class SplashAdLoader implements AdController {
    private final String tag = SplashAdLoader.class.getSimpleName();

    /**
     * Passed to createAdNative and to SplashAdActivity.start.
     */
    private Context context;
    private String codeId;

    private final TTAdNative adNative;
    /**
     * Null until a load succeeds; isReady and show depend on it.
     */
    private TTSplashAd splashAd;
    private AdCallback listener;

    public SplashAdLoader(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        this.adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void destroy() {
        // Only the ad is dropped and the listener stays, so a later loadAd on this loader still
        // reports to the same callback.
        splashAd = null;
    }

    @Override
    public void loadAd() {
        // Only the slot id, deep-link support and the 1080x1920 image size are set; there is no ad
        // count and no reward.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(tag, codeId + ">>onError>>" + code + ">>" + message);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }

            @Override
            public void onTimeout() {
                AdLog.log(tag, codeId + ">>onTimeout");
                if (listener != null) {
                    // A timeout reaches the caller as an ordinary failure, with code 0 and the
                    // message "onTimeout".
                    listener.onAdFailed(0, "onTimeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                AdLog.log(tag, codeId + ">>loaded");
                // A null result returns without any callback, so the caller hears neither
                // onAdLoaded nor onAdFailed.
                if (ttSplashAd == null) {
                    return;
                }
                // Set before onAdLoaded, so isReady is already true inside that callback.
                splashAd = ttSplashAd;
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.log(tag, codeId + ">>onAdClicked");
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log(tag, codeId + ">>onAdShow");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Closing the host reports onAdClosed() through the close listener.
                        SplashAdActivity.close();
                        AdLog.log(tag, codeId + ">>onAdSkip>>onAdClosed");
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Like skip, this finishes the host; onAdClosed then comes from the close
                        // listener given in show, not from here.
                        SplashAdActivity.close();
                        AdLog.log(tag, codeId + ">>onAdTimeOver");
                    }
                });
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        // Does nothing before a successful load; the container is unused because the ad view is
        // placed in SplashAdActivity instead.
        if (isReady()) {
            // The only path that reports onAdClosed(), once, whether skipped or timed out.
            SplashAdActivity.start(context, splashAd.getSplashView(), new AdCloseListener() {
                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
        }
    }

    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        // The config and the container are ignored, and show is used.
        show(container);
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
