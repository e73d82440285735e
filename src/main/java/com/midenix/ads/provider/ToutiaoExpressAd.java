/*
 * Loads and shows one interaction express ad from the com.bytedance.sdk.openadsdk SDK. loadAd
 * requests a single ad sized by AdSizeUtils, binds interaction and optional download listeners to
 * the first result and asks it to render; only a successful render sets adLoaded and reports
 * onAdLoaded. show then displays the rendered ad using the Activity held as context, ignoring the
 * container. Clicks, shows, dismissals and both load and render failures are forwarded to the
 * AdCallback.
 */
package com.midenix.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLog;
import com.midenix.ads.AdSizeUtils;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

import java.util.List;

/**
 * 穿山甲.模板广告
 */

public class ToutiaoExpressAd implements AdController {
    private final String TAG = ToutiaoExpressAd.class.getSimpleName();
    private String codeId;
    /**
     * Created in the constructor, cleared by destroy and recreated by loadAd when null.
     */
    private TTAdNative ttAdNative;
    private TTNativeExpressAd expressAd;
    /**
     * True only after onRenderSuccess; reset at the start of each loadAd.
     */
    private boolean adLoaded = false;
    private AdCallback listener;
    private Context context;

    public ToutiaoExpressAd(Context context, String posId) {
        this.context = context;
        this.codeId = posId;
        //初始化TTAdNative
        this.ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Clears callback, loaded ad and loader; isReady turns false because expressAd is null.
     */
    @Override
    public void destroy() {
        this.listener = null;
        expressAd = null;
        ttAdNative = null;
    }

    @Override
    public void loadAd() {
        adLoaded = false;
        // destroy() drops the native loader, so a later load makes it anew.
        if (ttAdNative == null) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        // Requests one ad with deep links allowed, an express size from AdSizeUtils for this
        // context and an image size of 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdSizeUtils.getAdWidth(context), AdSizeUtils.getAdHeight(context))
                .setImageAcceptedSize(640, 320).build();
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(TAG, codeId + ">>load_error>>code>>" + code + ">>msg>>" + message);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without calling the listener, so the caller gets
                // neither onAdLoaded nor onAdFailed.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Listeners are bound before render() so that the render outcome reaches
                // onRenderSuccess or onRenderFail.
                expressAd = ads.get(0);
                //绑定事件
                bindInteraction(expressAd);
                //渲染广告
                expressAd.render();
            }
        });
    }

    /**
     * Routes the ad's SDK events to the AdCallback and, only when the interaction type is 4, adds
     * a download listener whose events are just logged.
     */
    private void bindInteraction(TTNativeExpressAd ad) {
        //设置事件交互回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.log(TAG, codeId + ">>click>>");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                AdLog.log(TAG, codeId + ">>dismiss>>");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.log(TAG, codeId + ">>show>>");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            // Render failure reaches the caller as onAdFailed, the same as a load error.
            @Override
            public void onRenderFail(View view, String message, int code) {
                AdLog.log(TAG, codeId + ">>load_error>>code>>" + code + ">>msg>>" + message);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }

            // The ad becomes ready here rather than in onNativeExpressAdLoad, and only now does
            // the caller get onAdLoaded.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log(TAG, codeId + ">>load success>>");
                adLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
        // Any other interaction type stops after the interaction listener.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLog.log(TAG, codeId + ">>onIdle>>");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log(TAG, codeId + ">>onDownloadActive>>");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log(TAG, codeId + ">>onDownloadPaused>>");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log(TAG, codeId + ">>onDownloadFailed>>");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLog.log(TAG, codeId + ">>onDownloadFinished>>");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLog.log(TAG, codeId + ">>onInstalled>>");
            }
        });
    }

    /**
     * Shows only when ready and when context is an Activity; otherwise it returns quietly. The
     * container argument is never read.
     */
    @Override
    public void show(ViewGroup container) {
        if (isReady()) {
            if (context instanceof Activity) {
                expressAd.showInteractionExpressAd((Activity) context);
            }
        }
    }

    /**
     * Passes null because show never reads the container; config is ignored.
     */
    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        show(null);
    }

    @Override
    public boolean isReady() {
        return expressAd != null && adLoaded;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
