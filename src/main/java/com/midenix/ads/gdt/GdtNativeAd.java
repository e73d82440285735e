/*
 * Loads one native ad from the com.qq.e SDK and renders it into a caller's container from an
 * inflated layout. loadAd builds a fresh NativeUnifiedAD whose callback keeps the first returned
 * ad in adData and sets adLoaded, and isReady needs both. show then fills the layout's optional
 * views from adData, collecting them in clickableViews, wraps the layout in a NativeAdContainer,
 * binds the ad to it and adds a MediaView for pattern type 2. SDK exposure and click events go to
 * the AdCallback given through setListener.
 */
package com.midenix.ads.gdt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdLayoutUtils;
import com.midenix.ads.AdLog;
import com.midenix.ads.R;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯优量汇.信息流广告
 */
public class GdtNativeAd implements AdController {
    private final String TAG = GdtNativeAd.class.getSimpleName();
    private String posId;
    private NativeUnifiedAD nativeAd;
    /**
     * The single ad kept from the latest successful load; the fill and bind steps in show all read
     * it.
     */
    private NativeUnifiedADData adData;
    /**
     * Set true only in onADLoaded with a non-empty list and reset to false at the start of each
     * loadAd, so while a reload is pending isReady hides the previous ad.
     */
    private boolean adLoaded;
    private Context context;
    /**
     * Views passed to bindAdToView as the clickable areas; fillViews appends to it during show.
     */
    private ArrayList<View> clickableViews = new ArrayList<>();
    private NativeAdContainer adContainer;
    /**
     * Layout inflated by show; starts at the default, is overwritten by showWithConfig, and the
     * override stays for later plain show calls.
     */
    private int layoutId = R.layout.ad_native_default;
    private AdCallback listener;

    public GdtNativeAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Hands the loaded ad back to the SDK through its destroy call; does nothing when no ad has
     * loaded.
     */
    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Starts an asynchronous load; the outcome arrives in the listener callbacks, not as a return
     * value.
     */
    @Override
    public void loadAd() {
        adLoaded = false;
        // A new NativeUnifiedAD is built on every call, with the app id read from the tencent_id
        // string resource and this placement's posId.
        nativeAd = new NativeUnifiedAD(context, context.getString(R.string.tencent_id), posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is reported as a failure with code 0 and message "empty",
                // and adLoaded stays false.
                if (list == null || list.isEmpty()) {
                    AdLog.log(TAG, posId + ">>onNoAD>>empty");
                    if (listener != null) {
                        listener.onAdFailed(0, "empty");
                    }
                } else {
                    // Only the first ad is kept even if the SDK delivered several.
                    adData = list.get(0);
                    adLoaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // SDK errors pass their own code and message straight to the callback.
                AdLog.log(TAG, posId + ">>onNoAD>>" + adError.getErrorCode() + ">>" + adError.getErrorMsg());
                if (listener != null) {
                    listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        // Passes 10 to loadData; onADLoaded still keeps just the list's first entry.
        nativeAd.loadData(10);
    }

    /**
     * Adds a new MediaView inside ad_main_im_container only for pattern type 2 and only if the
     * layout has that container; show calls this after bindAdToView.
     */
    private void bindVideo(View view) {
        if (adData.getAdPatternType() == 2) {
            FrameLayout videoContainer = view.findViewById(R.id.ad_main_im_container);
            if (videoContainer != null) {
                MediaView mediaView = new MediaView(context);
                videoContainer.addView(mediaView);
                // Video options come from buildVideoOption; every media callback here is empty, so
                // video progress and errors reach neither the log nor the listener.
                adData.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int duration) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }
        }
    }

    /**
     * Renders the loaded ad and replaces whatever the container held; returns at once when no ad
     * is ready or the container is null.
     */
    @Override
    public void show(ViewGroup container) {
        if (!isReady() || null == container) {
            return;
        }
        // Cleared before fillViews refills it; otherwise a second show would also register the
        // views of the first render.
        clickableViews.clear();
        adContainer = new NativeAdContainer(context);
        // The wrapper spans the container's width and wraps its content's height.
        ViewGroup.LayoutParams containerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(containerLp);
        // Inflating with the container as parent but without attaching lets the layout root get
        // layout params suited to that container.
        View adView = LayoutInflater.from(context).inflate(layoutId, container, false);
        // fillViews has to run before bindAdToView, because it fills the clickableViews list that
        // the binding receives.
        fillViews(adView);
        adContainer.addView(adView);
        adData.bindAdToView(context, adContainer, null, clickableViews);
        bindVideo(adView);

        // Old content is removed only after the new view is fully built and bound.
        container.removeAllViews();
        container.addView(adContainer);
    }

    //视频配置，设置播放器策略
    private VideoOption buildVideoOption() {
        // Autoplay policy 1 with muted playback; used for each MediaView bound in bindVideo.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        return builder.build();
    }

    /**
     * Fills each view the layout has (title, description, icon, action button, main image) and
     * adds it to clickableViews; views missing from the layout are skipped. Also installs the SDK
     * event listener that forwards exposure and clicks.
     */
    private void fillViews(View adView) {
        //标题
        TextView tvTitle = adView.findViewById(R.id.ad_title_tv);
        if (tvTitle != null) {
            tvTitle.setText(adData.getTitle());
            clickableViews.add(tvTitle);
        }

        //描述
        TextView tvDesc = adView.findViewById(R.id.ad_desc_tv);
        if (tvDesc != null) {
            tvDesc.setText(adData.getDesc());
            clickableViews.add(tvDesc);
        }

        //广告Icon
        ImageView ivIcon = adView.findViewById(R.id.ad_icon_im);
        if (ivIcon != null) {
            String iconUrl = adData.getIconUrl();
            Glide.with(context)
                    .load(iconUrl)
                    .into(ivIcon);
            clickableViews.add(ivIcon);
        }

        //操作按钮
        Button btnAction = adView.findViewById(R.id.ad_action_btn);
        if (btnAction != null) {
            setButtonText(btnAction, adData);
            clickableViews.add(btnAction);
        }

        //广告大图
        ImageView ivMain = adView.findViewById(R.id.ad_main_im);
        if (ivMain != null) {
            // Type 3 shows the first of its images when the list is non-empty. Type 1 shows its
            // single image, and so does type 4. Any other type leaves the view as
            // inflated.
            if (adData.getAdPatternType() == 3) {
                //三图广告素材
                if (adData.getImgList() != null && adData.getImgList().size() > 0) {
                    ivMain.setVisibility(View.VISIBLE);
                    Glide.with(context).load(adData.getImgList().get(0)).into(ivMain);
                }
            } else if (adData.getAdPatternType() == 1) {
                //单图广告素材
                ivMain.setVisibility(View.VISIBLE);
                Glide.with(context).load(adData.getImgUrl()).into(ivMain);
            } else if (adData.getAdPatternType() == 4) {
                ivMain.setVisibility(View.VISIBLE);
                Glide.with(context).load(adData.getImgUrl()).into(ivMain);
            }
            // The main image is registered as clickable even when its pattern type loads nothing
            // into it.
            clickableViews.add(ivMain);
        }

        //设置广告事件监听
        adData.setNativeAdEventListener(new NativeADEventListener() {
            // Exposure becomes onAdShow on the callback; the error and status events below are
            // only logged.
            @Override
            public void onADExposed() {
                AdLog.log(TAG, posId + "onADExposed");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                AdLog.log(TAG, posId + "onADClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADError(AdError adError) {
                AdLog.log(TAG, posId + "onADError");
            }

            @Override
            public void onADStatusChanged() {
                AdLog.log(TAG, posId + "onADStatusChanged");
            }
        });
    }

    /**
     * Resolves the layout from config through AdLayoutUtils, stores it in layoutId and then
     * renders exactly as show does.
     */
    @Override
    public void showWithConfig(ViewGroup container, AdConfig config) {
        layoutId = AdLayoutUtils.getLayoutId(config);
        show(container);
    }

    @Override
    public boolean isReady() {
        return adData != null && adLoaded;
    }

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * Labels the action button by the ad's app status; non-app ads and unlisted statuses get the
     * same label, and a null ad leaves the button text unchanged.
     */
    private void setButtonText(Button button, NativeUnifiedADData nativeUnifiedAdData) {
        if (nativeUnifiedAdData == null) {
            return;
        }

        if (!nativeUnifiedAdData.isAppAd()) {
            button.setText("浏览");
        } else {
            switch (nativeUnifiedAdData.getAppStatus()) {
                case 0: {
                    button.setText("下载");
                    break;
                }
                case 1: {
                    button.setText("启动");
                    break;
                }
                // Status 4 shows the download progress followed by a percent sign, so a progress
                // of 37 becomes "37%".
                case 4: {
                    button.setText(nativeUnifiedAdData.getProgress() + "%");
                    break;
                }
                case 8: {
                    button.setText("安装");
                    break;
                }
                case 16: {
                    button.setText("下载失败，重新下载");
                    break;
                }
                case 2: {
                    button.setText("更新");
                    break;
                }
                default: {
                    button.setText("浏览");
                    break;
                }
            }
        }
    }

}
