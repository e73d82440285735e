// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Each load answers through its listener on the main thread: one ad for a known code id, else
 * onError (20001, no ad).
 */
public class TTAdNative {

    private static final int NO_AD = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.isKnown(slot.codeId)) {
                listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
            } else {
                // onTimeout never fires here; Pangle calls it when a splash load runs past its
                // timeout.
                listener.onError(NO_AD, "no ad for " + slot.codeId);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.isKnown(slot.codeId)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                // Reported right after load, where Pangle reports caching only once the video has
                // downloaded.
                listener.onRewardVideoCached();
            } else {
                listener.onError(NO_AD, "no ad for " + slot.codeId);
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.isKnown(slot.codeId)) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.codeId)));
            } else {
                listener.onError(NO_AD, "no ad for " + slot.codeId);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.isKnown(slot.codeId)) {
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.codeId)));
            } else {
                listener.onError(NO_AD, "no ad for " + slot.codeId);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
