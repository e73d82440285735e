/*
 * Wraps an ordered list of ad entries as one AdController that loads them as a waterfall. loadAd
 * restarts at the first entry, each entry is built through AdFactory and becomes currentAd, and a
 * failure moves on to the next entry. The outer listener gets every callback of the current ad
 * except failures, which reach it only after the last entry has failed. show, isReady and destroy
 * act on currentAd alone.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.view.ViewGroup;

import com.midenix.ads.AdConfig;
import com.midenix.ads.AdFactory;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class MediationAdChain implements AdController {

    private ArrayList<MediationAd> ads;

    /**
     * Position of the entry being loaded; reset by loadAd and advanced only by a failure.
     */
    private int index = 0;

    private AdController currentAd;

    // 外部监听
    private AdCallback listener;
    private Context context;


    public MediationAdChain(Context context, ArrayList<MediationAd> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void show(ViewGroup container) {
        if (isReady()) {
            currentAd.show(container);
        }
    }

    @Override
    public void showWithConfig(ViewGroup container, AdConfig adConfig) {
        if (isReady()) {
            currentAd.showWithConfig(container, adConfig);
        }
    }

    @Override
    public boolean isReady() {
        return currentAd != null && currentAd.isReady();
    }

    @Override
    public void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // Restarting at 0 lets the same chain be loaded again after it has run through all its
        // entries.
        this.index = 0;
        loadNext();
    }

    private void loadNext() {

        // With an empty list nothing loads and no callback ever fires, so isReady stays false.
        if (index >= ads.size()) {
            return;
        }

        MediationAd item = ads.get(index);
        // A null entry loads nothing and no callback follows, so the entries after it are not
        // tried.
        if (item != null) {
            AdController ad = AdFactory.create(this.context, item.getType(), item.getId());
            currentAd = ad;
            ad.setListener(innerListener);
            ad.loadAd();
        }
    }

    private AdCallback innerListener = new AdCallback() {
        @Override
        public void onReward() {
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onAdFailed(int errorCode, String msg) {

            // Example with three entries: the first fails, so index 1 is loaded; the second fails,
            // so index 2; the third fails and index becomes 3, equal to size. Only then does the
            // outer listener get onAdFailed, with the last entry's error.
            index++;
            if (index < ads.size()) {
                loadNext();
            } else {
                if (listener != null) {
                    listener.onAdFailed(errorCode, msg);
                }
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }
    };


}
