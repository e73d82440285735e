/*
 * Loads a reward video ad through the TTAdNative interface and passes its events to one
 * AdCallback. loadAd sends an asynchronous request. On success the returned ad is stored in
 * rewardVideoAd, an interaction listener is attached to it, and onAdLoaded is reported. From then
 * on isReady returns true and show can display the ad. The interaction listener forwards show,
 * close, verified reward and skip to the callback. Close also calls TransparentActivity.close().
 * The callback field is read at each event, so setListener works before or after loadAd, and after
 * destroy events reach no one.
 */
package com.midenix.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLog;
import com.midenix.ads.TransparentActivity;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

public class RewardVideoLoader implements AdController {

    private final String tag = RewardVideoLoader.class.getSimpleName();

    /**
     * Slot id sent to the SDK and put in front of every log line, so lines from several loaders
     * can be told apart.
     */
    private String codeId;
    /**
     * Checked in show: an Activity hosts the ad directly, and any other context needs
     * TransparentActivity.
     */
    private Context context;
    private final TTAdNative adNative;

    /**
     * Null until a load succeeds, and isReady tests exactly this; only destroy sets it back to
     * null, so it still holds the ad after that ad has closed.
     */
    private TTRewardVideoAd rewardVideoAd;
    private AdCallback listener;

    public RewardVideoLoader(Context context, String codeId) {
        this.codeId = codeId;
        this.context = context;
        this.adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void destroy() {
        // Only references are cleared; nothing here cancels a load still in progress.
        this.rewardVideoAd = null;
        this.listener = null;
    }

    @Override
    public void loadAd() {
        // Requests an ad count of 2, accepts 1080x1920 images, enables deep links and names a
        // reward amount of 3.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(1)
                .build();

        //请求广告，调用激励视频广告异步请求接口
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's error code and message are forwarded unchanged to onAdFailed.
                AdLog.log(tag, codeId + ">>>Error>>>" + code + ">>>" + message);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AdLog.log(tag, codeId + ">>>load_success");
                // Stored before onAdLoaded is reported, so a callback that calls isReady or show
                // from onAdLoaded finds the ad ready.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log(tag, codeId + ">>>onAdShow");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log(tag, codeId + ">>>onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log(tag, codeId + ">>>onAdClose");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                        // Runs on every close, after the callback, to finish the host that show
                        // starts when the context is not an Activity.
                        TransparentActivity.close();
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(tag, codeId + ">>>onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        AdLog.log(tag, codeId + ">>>onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {
                        AdLog.log(tag, codeId + ">>>onRewardVerify");
                        // Only a verified reward is paid.
                        if (verified && listener != null) {
                            listener.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.log(tag, codeId + ">>>onSkippedVideo");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });
                // Reported only after the interaction listener is attached, so an ad shown from
                // inside this callback already forwards its events.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only logged; onAdLoaded was reported earlier, so a caller may show
                // the ad before this arrives.
                AdLog.log(tag, codeId + ">>>VideoCached");
            }
        });
        // Logged once the asynchronous request has been sent, not when it completes.
        AdLog.log(tag, codeId + ">>>load");
    }

    @Override
    public void show(ViewGroup container) {
        // Without a loaded ad nothing happens and no failure is reported.
        if (rewardVideoAd != null) {
            if (context instanceof Activity) {
                rewardVideoAd.showRewardVideoAd((Activity) context);
            } else {
                TransparentActivity.start(context, rewardVideoAd);
            }
        }
    }

    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        // The container and the config are ignored; this behaves exactly like show.
        show(container);
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
