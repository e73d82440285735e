// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A native ad with a title, a description, one large image (the app's ad_image drawable), and a
 * button. The app binds them into its own views.
 */
public class TTNativeAd {

    private final String codeId;
    private final TTImage image;

    TTNativeAd(Context context, String codeId) {
        this.codeId = codeId;
        this.image = new TTImage("android.resource://" + context.getPackageName() + "/drawable/ad_image");
    }

    /**
     * Always null here, unlike Pangle's TTNativeAd, which gives the ad-logo bitmap, so a caller
     * that draws the logo gets nothing to show.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public TTImage getIcon() {
        return image;
    }

    public String getTitle() {
        return "示例广告";
    }

    public String getDescription() {
        return "这是一条示例广告 " + codeId;
    }

    /**
     * 3 = one large image (5 would be a video in getAdView()).
     */
    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    public String getButtonText() {
        return "查看详情";
    }

    /**
     * Taps on clickViews report onAdClicked, on creativeViews onAdCreativeClick; onAdShow follows.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        for (View view : creativeViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        TTAdSdk.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
