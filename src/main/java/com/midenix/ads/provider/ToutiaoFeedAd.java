/*
 * Loads one feed ad from the com.bytedance.sdk.openadsdk SDK and renders it into a caller's
 * container from an inflated layout. loadAd keeps the first returned ad in feedAd, which alone
 * decides isReady. show clears the container, builds a fresh view with buildAdView and adds it;
 * buildAdView fills the layout's optional views from feedAd and registers the action button and
 * the whole view for interaction. Creative clicks and shows reach the AdCallback, and destroy
 * detaches the last built view and drops the ad and callback.
 */
package com.midenix.ads.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLayoutUtils;
import com.midenix.ads.AdLog;
import com.midenix.ads.R;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流广告
 */
public class ToutiaoFeedAd implements AdController {
    private static final String TAG = "a";
    private Context context;
    private AdCallback listener;
    private String codeId;
    /**
     * Layout for buildAdView; showWithConfig overwrites it, and later plain show calls keep the
     * override.
     */
    private int layoutId = R.layout.ad_native_default;
    private TTAdNative ttAdNative;
    private TTFeedAd feedAd;
    /**
     * Last view built by show, kept so destroy can detach it from its parent.
     */
    private View adView;

    public ToutiaoFeedAd(Context context, String posId) {
        this.context = context;
        this.codeId = posId;
        ttAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
    }

    /**
     * 构建要显示的广告View
     */
    private View buildAdView() {
        // Reads feedAd throughout, so it relies on onFeedAdLoad having set it. With no parent at
        // inflation the root's layout params from XML are not applied, and the container's addView
        // supplies default ones.
        View adView = LayoutInflater.from(context).inflate(layoutId, null);
        if (adView != null) {
            //广告logo
            ImageView ivLogo = adView.findViewById(R.id.ad_logo_im);
            if (ivLogo != null) {
                ivLogo.setImageBitmap(feedAd.getAdLogo());
            }

            //广告icon
            ImageView ivIcon = adView.findViewById(R.id.ad_icon_im);
            if (ivIcon != null) {
                TTImage icon = feedAd.getIcon();
                // The icon is loaded only when the SDK reports it valid; otherwise the view keeps
                // its inflated image.
                if (icon != null && icon.isValid()) {
                    Glide.with(context).load(feedAd.getIcon().getImageUrl()).into(ivIcon);
                }
            }

            //广告标题
            TextView tvTitle = adView.findViewById(R.id.ad_title_tv);
            if (tvTitle != null) {
                tvTitle.setText(feedAd.getTitle());
            }

            //广告描述
            TextView tvDesc = adView.findViewById(R.id.ad_desc_tv);
            if (tvDesc != null) {
                tvDesc.setText(feedAd.getDescription());
            }

            //广告大图

            if (feedAd.getImageMode() == 5) {
                // Image mode 5 puts the SDK's own ad view into ad_main_im_container instead of
                // loading a static image.
                FrameLayout container = adView.findViewById(R.id.ad_main_im_container);
                if (container != null) {
                    View videoView = feedAd.getAdView();
                    if (videoView != null) {
                        // The SDK view may still sit in a container from an earlier show, and a
                        // View can have only one parent, so it is detached before being added
                        // here.
                        if (videoView.getParent() != null) {
                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                        }
                        container.addView(videoView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }

            } else {
                ImageView ivMain = adView.findViewById(R.id.ad_main_im);
                // An ad without images leaves the view as inflated.
                if (ivMain != null && feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    // Only the first image is shown, and only if the SDK reports it valid.
                    TTImage ttImage = feedAd.getImageList().get(0);
                    if (ttImage != null && ttImage.isValid()) {
                        ivMain.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(ttImage.getImageUrl())
                                .into(ivMain);
                    }
                }
            }


            //广告点击按钮
            Button button = adView.findViewById(R.id.ad_action_btn);
            if (button != null) {
                String btnText = feedAd.getButtonText();
                // TextUtils.isEmpty covers both null and empty, so either falls back to a fixed
                // label.
                if (TextUtils.isEmpty(btnText)) {
                    btnText = "点击查看";
                }
                button.setText(btnText);
            }

            //用来实现点击事件交互
            List<View> clickViewList = new ArrayList<>();

            // The button goes in the click list and the whole ad view in the creative list; only
            // onAdCreativeClick is forwarded to the callback, while onAdClicked is just logged.
            clickViewList.add(button);

            List<View> creativeViewList = new ArrayList<>();
            //广告点击区域
            creativeViewList.add(adView);
            // The cast requires the layout root to be a ViewGroup.
            feedAd.registerViewForInteraction((ViewGroup) adView,
                    clickViewList,
                    creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            AdLog.log(TAG, codeId + ">>>onAdClicked");
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdLog.log(TAG, codeId + ">>>onAdCreativeClick");
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            AdLog.log(TAG, codeId + ">>>onAdShow");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }
                    });
        }
        return adView;
    }

    /**
     * Drops the ad, so isReady becomes false, detaches the last shown view and clears the
     * callback.
     */
    @Override
    public void destroy() {
        feedAd = null;
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }
        this.listener = null;
    }

    /**
     * Requests one ad asynchronously with deep links allowed and an image size of 640x320. feedAd
     * is not cleared first, so isReady keeps reporting the earlier ad until a new one replaces it.
     */
    @Override
    public void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(TAG, codeId + ">>>onError>>" + code + ">>" + message);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                AdLog.log(TAG, codeId + ">>>onFeedAdLoad");
                // A null or empty list is a failure with code 0 and message "empty"; feedAd is
                // left unchanged.
                if (list == null || list.isEmpty()) {
                    AdLog.log(TAG, codeId + ">>>onError>> 返回广告为空");
                    if (listener != null) {
                        listener.onAdFailed(0, "empty");
                    }
                } else {
                    feedAd = list.get(0);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }
        });
        AdLog.log(TAG, codeId + ">>>load");
    }

    /**
     * Each call builds a new view from feedAd and replaces the container's content; a null
     * container does nothing.
     */
    @Override
    public void show(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        //获取要显示的View
        adView = buildAdView();
        if (adView != null) {
            // A view inflated without a parent has none, but the check keeps addView from throwing
            // if it ever does.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }

    /**
     * Stores the layout from AdLayoutUtils in layoutId before rendering.
     */
    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        layoutId = AdLayoutUtils.getLayoutId(config);
        show(container);
    }

    @Override
    public boolean isReady() {
        return feedAd != null;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
