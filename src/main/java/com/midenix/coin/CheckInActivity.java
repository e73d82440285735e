/*
 * Shows a check-in reward dialog, reached by router path, with the coin amount in coinNum and the
 * task in coinTaskId. initView binds the views and starts a looping wiggle on the double button,
 * and initData then fills the title and loads a feed ad into the dialog's container. A tap on the
 * button plays a rewarded ad through RewardAdManager, and the click path asks the server to double
 * the coins only after the ad reports the reward earned. Each resume re-reads the stored user
 * record to refresh the coin and money line.
 */
package com.midenix.coin;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.ads.AdConfig;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.comm.adloader.FeedAdLoader;
import com.midenix.comm.adloader.RewardAdLoader;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.base.BaseNetMvpActivity;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.widget.LoadingButton;

import java.text.DecimalFormat;
import java.util.Locale;

@Route(path = "/lib_coin/CheckInActivity")
public class CheckInActivity extends BaseNetMvpActivity<CheckInContract.View, CheckInPresenter> implements
        CheckInContract.View, View.OnClickListener {

    private TextView coinTitle;

    private FrameLayout adContainer;

    private AdController nativeAd;

    private AdController rewardAd;

    private LoadingButton loadingButton;

    private PropertyValuesHolder rotationHolder;

    private ObjectAnimator rotationAnimator;

    private TextView coinMoneyText;

    /**
     * Latest record read from UserDao on each resume; it may be null, and then the money line is
     * left as it was.
     */
    private TaskRecord coinRecord;

    private DecimalFormat moneyFormat = new DecimalFormat("0.0");

    private AppPrefs appPrefs;

    /**
     * True from the moment loadRewardAd starts a load until that ad reports loaded or failed.
     */
    private boolean rewardLoading;

    private ImageView closeButton;

    /**
     * Filled by ARouter injection from the extra named key_coin_num; as an int field it is 0 when
     * nothing is injected.
     */
    @Autowired(name = "key_coin_num")
    int coinNum;

    @Autowired(name = "key_coin_task_id")
    int coinTaskId;

    @Override
    public int getLayoutId() {
        return R.layout.coin_activity_check_in;
    }

    @Override
    public void initData() {
        // Must be assigned before any reward callback runs, since both reward success paths call
        // setSignDoubleId on it.
        appPrefs = AppPrefs.getInstance();
        // coinTitle is bound in initView, so this line relies on initView having run before
        // initData; coinNum is passed to the title resource as a format argument.
        coinTitle.setText(String.format(Locale.getDefault(), getString(R.string.coin_title), coinNum));
        loadNativeAd();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTransparent(this);
        // Sent each time the dialog's views are built, before any tap.
        reportEvent("zhuanzhuan_qiandaofanbeitanchuang_click_ad");
        coinTitle = (TextView) findView(R.id.coin_exchange_title);
        adContainer = (FrameLayout) findView(R.id.coin_exchange_ad_container);
        loadingButton = (LoadingButton) findView(R.id.coin_exchange_btn);
        coinMoneyText = (TextView) findView(R.id.coin_exchange_coin);
        closeButton = findViewById(R.id.coin_check_close);

        closeButton.setOnClickListener(v -> {
            reportEvent("zhuanzhuan_qiandaotanchuang_click_close");
            closePage();
        });

        // A wiggle that decays from ±5 degrees to 0 over 1200 ms. An infinite repeat count
        // keeps the button shaking. "Rotation" resolves to setRotation
        // because the animator capitalises the property name when it builds the setter.
        rotationHolder = PropertyValuesHolder.ofFloat("Rotation", 5, -5, 4, -4, 3, -3, 2, -2, 1, -1, 0);
        rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingButton, rotationHolder);
        rotationAnimator.setDuration(1200);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
        animators.add(rotationAnimator);
    }

    @Override
    public void initListener() {
        super.initListener();
        loadingButton.setBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is ignored while rewardLoading is true, which only loadRewardAd
                        // sets.
                        if (rewardLoading) {
                            return;
                        }
                        // The spinner stops with the result of the coin reward request, or when the
                        // ad fails or closes.
                        loadingButton.startLoading();
                        reportEvent("zhuanzhuan_qiandaotanchuang_click_double");
                        StatHelper.onEvent("zhuanzhuan_click_rv");

                        RewardAdManager.getInstance().showAd(new RewardAdManager.RewardAdListener() {
                            @Override
                            public void onRewardEarned() {
                                // The request passes the task id, a fixed 1 and the passed-in coin
                                // count; a closed or failed ad never reaches this call.
                                apiManager.rewardDouble(coinTaskId, 1, coinNum, new ResultCallback<LoginResponse>() {
                                    @Override
                                    public void onSuccess(LoginResponse loginResponse) {
                                        if (loadingButton != null) {
                                            loadingButton.stopLoading();
                                            // INVISIBLE rather than GONE keeps the button's space,
                                            // so the dialog layout does not shift after a
                                            // successful double.
                                            loadingButton.setVisibility(View.INVISIBLE);
                                        }
                                        // Stores -1 as the sign double id only once the server
                                        // accepts the double; on failure the stored id is left
                                        // unchanged.
                                        appPrefs.setSignDoubleId(-1);
                                    }

                                    @Override
                                    public void onFailure() {
                                        loadingButton.stopLoading();
                                    }
                                });
                            }

                            @Override
                            public void onAdClosed() {
                                loadingButton.stopLoading();
                            }

                            @Override
                            public void onAdFailed() {
                                loadingButton.stopLoading();
                            }

                            @Override
                            public void onAdShow() {
                            }
                        });
                    }
                }
        );
    }

    /**
     * Creates the feed ad from the native_coin_ad_ids array and, once it loads, renders it in
     * adContainer with the dialog placement; a failed load leaves the container untouched because
     * onAdFailed is empty.
     */
    private void loadNativeAd() {
        nativeAd = FeedAdLoader.createAd(this, R.array.native_coin_ad_ids);
        nativeAd.setListener(new AdCallback() {
            @Override
            public void onAdFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdLoaded() {
                if (nativeAd != null) {
                    nativeAd.showWithConfig(adContainer, AdConfig.LOCATION_DIALOG);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads a rewarded ad and shows it as soon as it loads; its onReward asks the server to double
     * the coins like the click path, hiding the button and storing -1 on success, but with no
     * spinner to stop.
     */
    private void loadRewardAd() {
        rewardAd = RewardAdLoader.createAd(this, R.array.reward_coin_ad_ids);
        rewardAd.setListener(new AdCallback() {
            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                rewardLoading = false;
            }

            @Override
            public void onReward() {
                apiManager.rewardDouble(coinTaskId, 1, coinNum, new ResultCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        if (loadingButton != null) {
                            loadingButton.setVisibility(View.INVISIBLE);
                        }
                        appPrefs.setSignDoubleId(-1);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                rewardLoading = false;
                if (rewardAd != null) {
                    rewardAd.show(null);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }

        });
        rewardAd.loadAd();
        rewardLoading = true;
    }

    @Override
    protected CheckInPresenter createPresenter() {
        return new CheckInPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData has created the feed ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        coinRecord = UserDao.getRecord();
        // Both are checked so a missing record or an unbound view skips the refresh instead of
        // throwing.
        if (coinRecord != null && coinMoneyText != null) {
            // The resource receives the coin count and then the money value as format arguments,
            // and Html.fromHtml renders any markup the formatted string contains.
            String moneyText = String.format(getString(R.string.coin_money_desc), coinRecord.getCoin(), coinRecord.getMoney());
            coinMoneyText.setText(Html.fromHtml(moneyText));
        }
    }
}
