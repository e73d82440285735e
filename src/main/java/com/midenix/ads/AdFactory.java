/*
 * Selects a wrapper class with a switch on the type and passes the context and placement id on
 * unchanged. The caller then sets a listener and calls loadAd, in that order, because UnknownAd
 * reports its failure only to a listener that is already set. UnknownAd is what a null type gets:
 * it shows nothing, never reports ready, and fails every load.
 */
package com.midenix.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.ads.gdt.GdtNativeAd;
import com.midenix.ads.gdt.GdtRewardVideoAd;
import com.midenix.ads.provider.RewardVideoLoader;
import com.midenix.ads.provider.SplashAdLoader;
import com.midenix.ads.provider.ToutiaoExpressAd;
import com.midenix.ads.provider.ToutiaoFeedAd;

/**
 * Builds the platform wrapper for a type. Never returns null: an unset type gives a controller
 * whose load fails at once, so a chain moves on to its next ad.
 */
public class AdFactory {

    public static AdController create(Context context, AdType type, String id) {
        if (type == null) {
            return new UnknownAd(id);
        }
        switch (type) {
            case CSJ_SPLASH:
                return new SplashAdLoader(context, id);
            case CSJ_REWARD:
                return new RewardVideoLoader(context, id);
            case CSJ_INTER:
                return new ToutiaoExpressAd(context, id);
            case CSJ_FEED:
                return new ToutiaoFeedAd(context, id);
            case TX_NATIVE:
                return new GdtNativeAd(context, id);
            // AdType has no other values left after the cases above, but any value later added to
            // AdType without its own case would also land here.
            default: // TX_REWARD
                return new GdtRewardVideoAd(context, id);
        }
    }

    private static class UnknownAd implements AdController {
        private final String id;
        private AdCallback listener;

        UnknownAd(String id) {
            this.id = id;
        }

        @Override
        public void show(ViewGroup container) {
        }

        @Override
        public void showWithConfig(ViewGroup container, AdConfig config) {
        }

        @Override
        public void setListener(AdCallback listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void destroy() {
            // With the listener dropped, a later loadAd reports nothing.
            listener = null;
        }

        @Override
        public void loadAd() {
            // The failure is reported synchronously, so the caller's onAdFailed runs before loadAd
            // returns. It carries error code 0 and the id in the message.
            if (listener != null) {
                listener.onAdFailed(0, "unknown ad type for " + id);
            }
        }
    }
}
