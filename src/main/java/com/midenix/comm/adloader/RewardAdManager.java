/*
 * Keeps one reward ad preloaded for the whole app and forwards its results to the caller that last
 * asked to show it. init stores the application context and ad array resource and starts the first
 * load. requestAd destroys the old controller, builds a new chain and registers this manager as
 * its callback. A close triggers the next preload, and failed loads are retried a bounded number
 * of times.
 */
package com.midenix.comm.adloader;

import android.content.Context;

import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.stat.StatHelper;

public class RewardAdManager implements AdCallback {

    private static RewardAdManager instance;
    private AdController rewardAd;

    private Context appContext;
    private int adPosition;

    /**
     * Example: a load fails (3 to 2, retry), fails again (2 to 1, retry), then fails again (1 to
     * 0, stop), which makes three attempts in a row. A successful load resets it to 3.
     */
    private int remainingRetries = 3;

    /**
     * 整个程序只能有一个 RewardAdManager
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }


    private void requestAd() {
        // Clearing the listener means a caller only hears about the ad it asked to show, not about
        // later preloads.
        listener = null;
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }

        // Before init, appContext is null; the loader's catch turns the resulting failure into an
        // EmptyAd, which never becomes ready.
        rewardAd = RewardAdLoader.createAd(appContext, adPosition);
        rewardAd.setListener(this);
        rewardAd.loadAd();
    }


    public void init(Context context, int position) {
        this.appContext = context.getApplicationContext();
        this.adPosition = position;
        requestAd();
    }

    private RewardAdListener listener;


    @Override
    public void onReward() {
        if (listener != null) {
            //观看完整
            StatHelper.onEvent("ad_jilishipin_guankanwanzheng");
            listener.onRewardEarned();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        // The caller is told first, then the next ad is preloaded, which drops the caller's
        // listener.
        requestAd();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdSkip() {

    }

    @Override
    public void onAdFailed(int errorCode, String msg) {
        remainingRetries--;

        // Once retries reach zero, no new load starts until showAd or a close calls requestAd
        // again.
        if (remainingRetries > 0) {
            requestAd();
        }
    }

    @Override
    public void onAdLoaded() {
        remainingRetries = 3;
    }

    @Override
    public void onAdShow() {

    }

    public void showAd(RewardAdListener listener) {
        // listener must not be null, because both branches below call it directly.
        this.listener = listener;

        if (rewardAd != null && rewardAd.isReady()) {
            this.listener.onAdShow();
            rewardAd.show(null);
        } else {
            // On a miss the caller is told at once and a fresh load starts. requestAd clears the
            // listener, so this caller gets no reward from that load.
            this.listener.onAdFailed();
            //请求广告
            requestAd();
        }
    }


    public interface RewardAdListener {
        void onRewardEarned();

        void onAdFailed();

        void onAdShow();

        void onAdClosed();
    }


}
