/*
 * A full-width, centred exit confirmation screen that MainActivity opens on back press. Close just
 * finishes. Exit and continue finish and then post bus event 280 or 272, which MainActivity
 * handles by finishing itself or by selecting tab 1. A feed ad is requested right after creation,
 * shown in the container when it loads, and destroyed with the activity. Clicking the ad finishes
 * after one second and posts 272, as continue does.
 */
package com.midenix.main;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.mvp.BaseMvpActivity;
import com.midenix.base.util.DensityUtil;
import com.midenix.base.util.ScreenUtil;
import com.midenix.base.util.SpanUtil;
import com.midenix.comm.adloader.FeedAdLoader;
import com.midenix.main.mvp.ExitContract;
import com.midenix.main.mvp.ExitPresenter;

@Route(path = "/lib_main/ExitActivity")
public class ExitActivity extends BaseMvpActivity<ExitContract.ExitView, ExitPresenter> implements ExitContract.ExitView {

    private ImageView closeButton;
    private TextView detailsText;
    private TextView exitButton;
    private TextView continueButton;
    private FrameLayout container;
    /**
     * Created on each real load and kept so onAdLoaded can show it and onDestroy can release it.
     */
    private AdController exitAd;
    /**
     * Set once a request is issued and cleared by either onAdFailed or onAdLoaded, so loadExitAd
     * returns early while a request is pending.
     */
    private boolean adLoading = false;

    @Override
    protected ExitPresenter createPresenter() {
        return new ExitPresenter();
    }

    @Override
    public void initView() {
        try {
            // Any exception from the orientation request is only printed, and the rest of the
            // setup still runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The window is centred and set to the screen width, so the layout spans the screen
        // horizontally whatever the theme's default window size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtil.getScreenWidth(this);
        getWindow().setAttributes(lp);
        reportEvent("back_wanliutanchuang_click_page");
        closeButton = findViewById(R.id.btn_close);
        detailsText = findViewById(R.id.text);
        exitButton = findViewById(R.id.btn_exit);
        continueButton = findViewById(R.id.btn_go);
        container = findViewById(R.id.container_ad);

        closeButton.setOnClickListener(view -> {
            reportEvent("back_wanliutanchuang_click_back");
            finish();
        });
        // The phrase is highlighted inside the layout's own text: occurrences of
        // main_exit_details_place are set to 18sp, white and bold.
        String allStr = detailsText.getText().toString();
        //关键字号设置
        detailsText.setText(SpanUtil.highlight(allStr, getResources().getString(R.string.main_exit_details_place),
                DensityUtil.sp2px(18.0f), Color.WHITE, Typeface.BOLD, Spanned.SPAN_INCLUSIVE_INCLUSIVE));

        exitButton.setOnClickListener(view -> {
            // Once finish() has run, further taps are ignored, so the event is not reported or
            // posted twice.
            if (isFinishing()) {
                return;
            }
            reportEvent("back_wanliutanchuang_click_woyaotuichu");
            finish();
            // Posted after finish(). MainActivity finishes itself on code 280, so both screens
            // close.
            BusManager.post(new BusEvent(280));
        });
        continueButton.setOnClickListener(view -> {
            if (isFinishing()) {
                return;
            }
            reportEvent("back_wanliutanchuang_click_jixuzhuanqian");
            finish();
            // MainActivity selects tab 1 on code 272 and stays open.
            BusManager.post(new BusEvent(272));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad request starts only after the base class has finished its own creation.
        loadExitAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitAd != null) {
            // exitAd stays null if loadExitAd never ran, hence the check.
            exitAd.destroy();
        }
    }

    private void loadExitAd() {
        if (adLoading) {
            return;
        }
        // Ad unit ids come from the native_me_ad_ids array resource.
        exitAd = FeedAdLoader.createAd(getContext(), R.array.native_me_ad_ids);
        exitAd.setListener(new AdCallback() {
            @Override
            public void onAdFailed(int code, String message) {
                adLoading = false;
            }

            @Override
            public void onAdLoaded() {
                adLoading = false;
                if (exitAd != null) {
                    exitAd.show(container);
                }
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onAdClicked() {
                reportEvent("back_wanliutanchuang_click_ad");
                // The one-second delay runs on the base class's handler, then it closes the same
                // way the continue button does.
                ExitActivity.this.handler.postDelayed(() -> {
                    finish();
                    BusManager.post(new BusEvent(272));
                }, 1000);
            }

            @Override
            public void onAdClosed() {
            }
        });
        exitAd.loadAd();
        adLoading = true;
    }
}
