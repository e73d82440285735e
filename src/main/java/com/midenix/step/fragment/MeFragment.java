/*
 * Shows the "me" tab: avatar, nickname, description, coin and money balances, a native feed ad,
 * and rows that route to settings, earning tips, login and withdrawal. It is the view half of an
 * MVP pair. MePresenter reads the local user record and calls back setUserName, setAvatar,
 * setCoinSize and setMoneySize. Data is reloaded whenever the page becomes visible and whenever an
 * AdResult event arrives on the main thread. The ad controller is created per load under the
 * adLoading guard and destroyed in onDestroyView. Each view setter checks for null, so a call that
 * arrives before initViews has no effect.
 */
package com.midenix.step.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.mvp.BaseFragment;
import com.midenix.base.mvp.BaseMvpFragment;
import com.midenix.base.util.log.Logger;
import com.midenix.base.util.StringUtil;
import com.midenix.comm.adloader.FeedAdLoader;
import com.midenix.comm.model.AdResult;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.me.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseMvpFragment<MeContract.View, MePresenter>
        implements MeContract.View, View.OnClickListener {

    /**
     * 用户头像
     */
    private ImageView avatarView;
    /**
     * 用户昵称
     */
    private TextView nameText;
    /**
     * 用户描述
     */
    private TextView descText;
    /**
     * 积分数额
     */
    private TextView coinText;
    /**
     * 金额数额
     */
    private TextView moneyText;

    /**
     * 设置
     */
    private ConstraintLayout settingLayout;

    /**
     * 赚钱
     */
    private ConstraintLayout makeMoneyLayout;

    /**
     * 登录
     */
    private ConstraintLayout loginLayout;

    /**
     * The native ad is shown into this container once it has loaded.
     */
    private FrameLayout adContainer;
    /**
     * 提现按钮
     */
    private Button withdrawButton;

    /**
     * The current ad controller; loadNativeAd replaces it and onDestroyView destroys it.
     */
    private AdController nativeAd;

    /**
     * Set to true after loadAd is called and cleared by onAdLoaded or onAdFailed, so visibility
     * changes in between do not start overlapping loads.
     */
    private boolean adLoading = false;
    private void loadNativeAd() {
        if (adLoading) {
            return;
        }
        // A new controller is created for every load that gets past the guard; the previous one is
        // destroyed first.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The ad unit ids come from the native_me_ad_ids array resource.
        nativeAd = FeedAdLoader.createAd(getContext(), R.array.native_me_ad_ids);
        nativeAd.setListener(new AdCallback() {
            @Override
            public void onAdFailed(int errorCode, String msg) {
                adLoading = false;
            }

            @Override
            public void onAdLoaded() {
                adLoading = false;
                // Shows the ad only while a controller is held, and shows it into adContainer.
                if (nativeAd != null) {
                    nativeAd.show(adContainer);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {
                // Only clicks are reported; the other callbacks are left empty.
                StatHelper.onEvent("my_click_ad");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdSkip() {

            }

        });
        nativeAd.loadAd();
        adLoading = true;
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void refreshUser() {
        // User info and stats are reloaded together, each from a fresh read of the stored record.
        presenter.loadUserInfo();
        presenter.loadStats();
    }

    @Override
    public void setUserDesc(String desc) {
        // An empty description leaves the previous text in place rather than clearing it.
        if (descText != null && !StringUtil.isEmpty(desc))
            descText.setText(desc);

    }

    @Override
    public void setAvatar(String avatarUrl) {

        if (avatarView != null) {
            // The presenter passes "" when logged out. The placeholder is shown and the row stays
            // clickable so it can open login. With a URL the row is disabled and Glide loads a
            // circle-cropped bitmap.
            if (StringUtil.isEmpty(avatarUrl)) {
                avatarView.setImageResource(R.drawable.no_user_image);
                loginLayout.setClickable(true);
            } else {
                loginLayout.setClickable(false);
                Glide.with(this)
                        .asBitmap()
                        .load(avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(avatarView);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Withdrawal asks the presenter for login state and sends a logged-out user to the login
        // screen instead.
        int id = view.getId();
        if (id == R.id.conly_makemoney) {
            ARouter.getInstance().build("/lib_browser/BrowserActivity")
                    .withString("EXTRA_URL", AppPrefs.getInstance().getConfig().getStrategyPath())
                    .withString("EXTRA_TITLE", getString(R.string.me_makemoney))
                    .navigation();
        } else if (id == R.id.conly_setting) {
            // This route must match the @Route path on SetingActivity.
            ARouter.getInstance().build("/lib_me/SettingActivity").navigation();
            reportEvent("zhuanzhuan_click_shezhi_mubiaobushu");
        } else if (id == R.id.conly_login) {
            ARouter.getInstance().build("/lib_login/LoginActivity").navigation();
            reportEvent("my_click_denglu");
        } else if (id == R.id.me_get_money) {
            if (presenter.isLogin()) {
                ARouter.getInstance().build("/lib_withdraw/WithDrawActivity").navigation();
            } else {
                ARouter.getInstance().build("/lib_login/LoginActivity").navigation();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad controller when the view goes away. Views that are still cached stay
        // guarded by the setters' null checks.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * In a pager this runs on every visibility change. Each time the page becomes visible it
     * reports the page event, loads the user and requests an ad, unless a load is still pending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports the page event, reloads the user and requests an ad each time the page
            // becomes visible.
            reportEvent("my_click_page");
            refreshUser();
            loadNativeAd();
        }
    }

    /**
     * Runs on the main thread for each posted AdResult. The payload is ignored and the event only
     * triggers a reload of user info and stats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdate(AdResult adResult) {

        Logger.debug(BaseFragment.TAG, "me --->更新用户信息");
        presenter.loadUserInfo();
        presenter.loadStats();

    }

    @Override
    public void setUserName(String name) {
        if (nameText != null) {
            // A null or empty name falls back to the "not logged in" string resource.
            if (!StringUtil.isEmpty(name)) {
                nameText.setText(name);
            } else {
                nameText.setText(R.string.me_nologin);
            }
        }
    }

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public void initViews(View view) {

        // Once these assignments run, the null checks in the setters pass and presenter updates
        // reach the screen.
        avatarView = view.findViewById(R.id.image_user_avatar);
        nameText = view.findViewById(R.id.text_user_name);
        descText = view.findViewById(R.id.text_user_dec);
        coinText = view.findViewById(R.id.text_coin_size);
        moneyText = view.findViewById(R.id.text_money_size);
        settingLayout = view.findViewById(R.id.conly_setting);
        loginLayout = view.findViewById(R.id.conly_login);
        makeMoneyLayout = view.findViewById(R.id.conly_makemoney);
        adContainer = view.findViewById(R.id.container_ad);
        withdrawButton = view.findViewById(R.id.me_get_money);

        // The makeMoney row, settings row, login row and withdraw button all share this fragment's
        // onClick, which switches on the view id.
        settingLayout.setOnClickListener(this);
        makeMoneyLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);


    }

    @Override
    public void setCoinSize(int coinSize) {
        // The int count is shown as plain decimal text, for example 1200 becomes "1200".
        if (coinText != null)
            coinText.setText(String.valueOf(coinSize));
    }

    @Override
    public void setMoneySize(String moneySize) {
        if (moneyText != null)
            moneyText.setText(moneySize);
    }
}
