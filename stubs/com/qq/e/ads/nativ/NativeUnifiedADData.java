// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Collections;
import java.util.List;

/**
 * A one-image ad (pattern 4, NATIVE_1IMAGE_2TEXT: its image in getImgUrl(), the app's ad_image
 * drawable) with a title and a description; not an app download.
 */
public class NativeUnifiedADData {

    private final String posId;
    private final String imageUrl;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(Context context, String posId) {
        this.posId = posId;
        this.imageUrl = "android.resource://" + context.getPackageName() + "/drawable/ad_image";
    }

    public int getAdPatternType() {
        return 4;
    }

    public String getTitle() {
        return "示例广告";
    }

    public String getDesc() {
        return "这是一条示例广告 " + posId;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imageUrl;
    }

    /**
     * Only three-image ads fill this list.
     */
    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Taps on the clickable views report onADClicked; onADExposed follows once bound.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        // The container and logoParams go unused, so no GDT logo is added, unlike GDT's
        // bindAdToView, which places its logo in the container.
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        GDTADManager.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        // never called: the stand-in has no video ads
    }

    public void destroy() {
        eventListener = null;
    }
}
