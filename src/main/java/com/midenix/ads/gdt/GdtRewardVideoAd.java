/*
 * Wraps a rewarded video from the com.qq.e SDK behind AdController. loadAd creates a fresh
 * RewardVideoAD and starts its load; onADLoad marks it loaded, and show asks the SDK to play it,
 * ignoring the container. SDK show, reward, click and close events are forwarded to the
 * AdCallback, while cache, exposure and completion events are only logged.
 */
package com.midenix.ads.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLog;
import com.midenix.ads.R;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

/**
 * 腾讯优量汇-激励视频
 */

public class GdtRewardVideoAd implements AdController {
    private final String TAG = GdtRewardVideoAd.class.getSimpleName();
    private RewardVideoAD rewardVideoAD;
    private Context context;
    private String posId;
    /**
     * Set true by onADLoad and reset by each loadAd; an error leaves it false.
     */
    private boolean adLoaded;
    private AdCallback listener;

    public GdtRewardVideoAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Drops the ad object and the callback, which makes isReady false until loadAd runs again.
     */
    @Override
    public void destroy() {
        rewardVideoAD = null;
        this.listener = null;
    }

    @Override
    public void loadAd() {
        adLoaded = false;
        // Each call replaces the previous RewardVideoAD, with the app id taken from the tencent_id
        // string resource.
        rewardVideoAD = new RewardVideoAD(context, context.getString(R.string.tencent_id), posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdLog.log(TAG, posId + ">>onADLoad");
                adLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onError(AdError adError) {
                AdLog.log(TAG, posId + ">>onError>>" + adError.getErrorCode() + ">>" + adError.getErrorMsg());
                if (listener != null) {
                    listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onVideoCached() {
                AdLog.log(TAG, posId + ">>onVideoCached");
            }

            @Override
            public void onADShow() {
                AdLog.log(TAG, posId + ">>onADShow");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                AdLog.log(TAG, posId + ">>onADExpose");
            }

            @Override
            public void onReward() {
                AdLog.log(TAG, posId + ">>onReward");
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onADClick() {
                AdLog.log(TAG, posId + ">>onADClick");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLog.log(TAG, posId + ">>onVideoComplete");
            }

            @Override
            public void onADClose() {
                AdLog.log(TAG, posId + ">>onADClose");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        // The load result arrives later through onADLoad or onError.
        rewardVideoAD.loadAD();
        AdLog.log(TAG, posId + ">>load");
    }

    /**
     * Plays the loaded ad; the container is unused. isReady is tested first so hasShown is only
     * called on a non-null ad, and an ad already shown is not replayed until a new loadAd.
     */
    @Override
    public void show(ViewGroup container) {
        if (!isReady() || rewardVideoAD.hasShown()) {
            return;
        }
        rewardVideoAD.showAD();
    }

    /**
     * config is ignored; this behaves like show.
     */
    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        show(container);
    }

    @Override
    public boolean isReady() {
        return rewardVideoAD != null && adLoaded;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
