/*
 * Shows a coin-award dialog whose layout and exits depend on coinType, passed in with the coin
 * amount and task id. Type 2 hides the double button but keeps its space and fetches a step count,
 * type 1 removes both button and step text, and any other type shows the button; types 1 and 2 may
 * also preload an interstitial by chance. A one-second RxJava ticker posts messages to
 * handleMessage, which reveals the close image after four ticks. The back key is swallowed, and
 * closing may first play the preloaded interstitial, whose close then finishes the activity.
 */
package com.midenix.coin;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.ads.AdConfig;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.base.util.log.Logger;
import com.midenix.comm.adloader.FeedAdLoader;
import com.midenix.comm.adloader.InterstitialAdLoader;
import com.midenix.comm.adloader.RewardAdLoader;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.base.BaseNetMvpActivity;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.ExchangeStepInfo;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.widget.LoadingButton;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/lib_coin/ExchangeCoinActivity")
public class ExchangeCoinActivity extends BaseNetMvpActivity<ExchangeCoinContract.View, ExchangeCoinPresenter> implements ExchangeCoinContract.View, View.OnClickListener {

    private TextView rightText;

    private ImageView closeImage;

    private TextView titleText;

    private TextView coinMoneyText;

    private FrameLayout adContainer;

    private AdController nativeAd;

    private AdController rewardAd;

    private TextView stepNumText;

    private LoadingButton exchangeButton;

    private TaskRecord coinRecord;

    private final String TAG = ExchangeCoinActivity.class.getSimpleName();

    /**
     * The what value that marks countdown messages sent from the ticker to handleMessage.
     */
    private final int COUNTDOWN_MSG = 0x111;

    private DecimalFormat moneyFormat = new DecimalFormat("0.0");

    private PropertyValuesHolder rotationHolder;

    private ObjectAnimator rotationAnimator;

    /**
     * True between loadRewardAd starting a load and that ad reporting loaded or failed.
     */
    private boolean rewardLoading = false;

    /**
     * Stays null unless showInterstitialAd passed its probability check, which is why
     * closeOrFinish and onDestroy test it for null.
     */
    private AdController interstitialAd;

    /**
     * Cleared in onDestroy, which stops the ticker if the activity goes away before the countdown
     * ends.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Kept apart from the composite so handleMessage can stop the ticker as soon as the count
     * reaches zero.
     */
    private Disposable disposableSubscription;

    /**
     * Decremented on the ticker's thread and read when each message is handled; starts at 4 so the
     * first tick shows 3.
     */
    private int countdown = 4;

    /**
     * Created in initData before showInterstitialAd draws from it.
     */
    private Random random;
    /**
     * Defaults to 0, which takes the double-button branch in initData, initView and onClick; 1 and
     * 2 select the other layouts.
     */
    @Autowired(name = "key_coin_type")
    int coinType;

    @Autowired(name = "key_coin_num")
    int coinNum;

    @Autowired(name = "key_coin_task_id")
    int coinTaskId;

    @Override
    public int getLayoutId() {
        return R.layout.coin_activity_exchange;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        random = new Random();
        titleText.setText(String.format(Locale.getDefault(), getString(R.string.coin_title), coinNum));
        if (2 == coinType) {
            // INVISIBLE keeps the button's space in the layout while loadStepNum fills the step
            // text.
            exchangeButton.setVisibility(View.INVISIBLE);
            showInterstitialAd();
            loadStepNum();
        } else if (1 == coinType) {
            exchangeButton.setVisibility(View.GONE);
            stepNumText.setVisibility(View.GONE);
            showInterstitialAd();
        } else {
            // Every type other than 1 and 2, including the default 0, lands here.
            exchangeButton.setVisibility(View.VISIBLE);
            stepNumText.setVisibility(View.GONE);
        }
        loadNativeAd();

        // Ticks once a second; the close button appears when the countdown reaches zero
        countdown = 4;
        compositeDisposable = new CompositeDisposable();
        // Observable.interval emits on RxJava's computation scheduler by default, so the decrement
        // runs off the main thread and the view update is handed to handleMessage through the
        // handler.
        disposableSubscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.debug(TAG, "max===" + countdown);
                        countdown--;
                        handler.sendEmptyMessage(COUNTDOWN_MSG);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "error--->" + throwable.getMessage());
                    }
                });

        compositeDisposable.add(disposableSubscription);
    }

    /**
     * Called only for type 2; on success it reveals the step text and fills it through the
     * coin_step_num format, and on failure nothing changes.
     */
    private void loadStepNum() {
        apiManager.getExchangeStep(new ResultCallback<ExchangeStepInfo>() {
            @Override
            public void onSuccess(ExchangeStepInfo stepInfo) {
                stepNumText.setVisibility(View.VISIBLE);
                stepNumText.setText(String.format(Locale.getDefault(), getString(R.string.coin_step_num), stepInfo.getStep()));
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTransparent(this);
        rightText = (TextView) findView(R.id.coin_exchange_right);
        closeImage = (ImageView) findView(R.id.coin_exchange_close);
        titleText = (TextView) findView(R.id.coin_exchange_title);
        coinMoneyText = (TextView) findView(R.id.coin_exchange_coin);
        exchangeButton = (LoadingButton) findView(R.id.coin_exchange_btn);
        stepNumText = (TextView) findView(R.id.coin_exchange_change_num);
        adContainer = (FrameLayout) findView(R.id.coin_exchange_ad_container);

        // The close image is the only view that uses the activity itself as click listener.
        closeImage.setOnClickListener(this);
        rotationHolder = PropertyValuesHolder.ofFloat("Rotation", 5, -5, 4, -4, 3, -3, 2, -2, 1, -1, 0);
        rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(exchangeButton, rotationHolder);
        rotationAnimator.setDuration(1200);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animators.add(rotationAnimator);

        // Type 1 is the one dialog whose button is not wiggled; initData also removes its button.
        if (coinType == 0) {
            reportEvent("show_double_dialog");
            rotationAnimator.start();
        } else if (coinType == 1) {
            reportEvent("show_ordinary_dialog");
        } else {
            reportEvent("zhuanzhuan_lingqujinbitanchuang_click_page");
            rotationAnimator.start();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        exchangeButton.setBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only type 0 reports the double click; the rest of the tap handling is
                        // the same for every type.
                        if (coinType == 0) {
                            reportEvent("click_double_dialog");
                        }

                        // The spinner stops when the coin reward request resolves, or when the ad
                        // fails or closes. On success the button is removed, so the double cannot
                        // be claimed again here, and recordLastRandomCoinDouble is stored.
                        exchangeButton.startLoading();

                        RewardAdManager.getInstance().showAd(new RewardAdManager.RewardAdListener() {
                            @Override
                            public void onRewardEarned() {
                                // The server call waits for the earned reward; closing or failing
                                // the ad only stops the spinner.
                                apiManager.rewardDouble(coinTaskId, 1, coinNum, new ResultCallback<LoginResponse>() {
                                    @Override
                                    public void onSuccess(LoginResponse loginResponse) {
                                        if (exchangeButton != null) {
                                            exchangeButton.stopLoading();
                                            exchangeButton.setVisibility(View.GONE);
                                        }
                                        AppPrefs.getInstance().recordLastRandomCoinDouble();
                                    }

                                    @Override
                                    public void onFailure() {
                                        exchangeButton.stopLoading();
                                    }
                                });
                            }

                            @Override
                            public void onAdClosed() {
                                exchangeButton.stopLoading();
                            }

                            @Override
                            public void onAdFailed() {
                                Logger.debug("DDDdd", "onAdError隐藏弹窗");
                                exchangeButton.stopLoading();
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
     * Reports home_dialog_ad when the load starts and home_dialog_adshow once it has loaded, then
     * renders the feed ad into adContainer with the dialog placement.
     */
    private void loadNativeAd() {
        reportEvent("home_dialog_ad");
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
                reportEvent("home_dialog_adshow");
                nativeAd.showWithConfig(adContainer, AdConfig.LOCATION_DIALOG);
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
     * nextInt(100) yields 0 to 99, so the configured probability works as a percentage: with 30,
     * the values 0 to 29 pass and the ad loads on about 30 percent of opens, while 0 never loads
     * it and 100 or more always does. The ad is only loaded here; closeOrFinish shows it if it is
     * ready, and its close finishes the activity.
     */
    private void showInterstitialAd() {
        int randomPercent = random.nextInt(100);
        Logger.debug(TAG, "random--->" + randomPercent);
        int interProbability = AppPrefs.getInstance().getConfig().getCoinDialogInterProbability();
        Logger.debug(TAG, "max--->" + interProbability);
        if (randomPercent < interProbability) {
            Logger.debug(TAG, "random--->满足概率");
        interstitialAd = InterstitialAdLoader.createAd(this, R.array.inter_ad_ids);
        interstitialAd.setListener(new AdCallback() {
            @Override
            public void onAdFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked() {
                // The ad click event is reported for type 2 dialogs only.
                if (coinType == 2) {
                    reportEvent("zhuanzhuan_lingqujinbitanchuang_click_ad");
                }

            }

            @Override
            public void onAdClosed() {
                // Finishing on close makes the interstitial the last step of leaving the dialog
                // through closeOrFinish.
                finish();
            }
        });
        interstitialAd.loadAd();
        }
    }

    /**
     * Loads a rewarded ad and shows it as soon as it loads; when the reward is granted it asks the
     * server to double the coins and, on success, removes the button and records the double like
     * the click path.
     */
    private void loadRewardAd() {
        reportEvent("home_dialog_ad");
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
                        if (exchangeButton != null) {
                            exchangeButton.setVisibility(View.GONE);
                        }
                        AppPrefs.getInstance().recordLastRandomCoinDouble();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                rewardLoading = false;
                rewardAd.show(null);
                reportEvent("home_dialog_adshow");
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
    protected ExchangeCoinPresenter createPresenter() {
        return new ExchangeCoinPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the composite disposes the ticker, so no more countdown messages are posted
        // after destroy; each ad is released only if it was created.
        if (compositeDisposable != null) compositeDisposable.clear();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed for every type, so the dialog leaves only through the close
        // image or through the interstitial's close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        coinRecord = UserDao.getRecord();
        if (coinRecord != null && coinMoneyText != null) {
            String moneyText = String.format(getString(R.string.coin_money_desc), coinRecord.getCoin(), coinRecord.getMoney());
            coinMoneyText.setText(Html.fromHtml(moneyText));
        }
    }

    @Override
    public void onClick(View v) {
        // Type 0 finishes at once and skips the interstitial; types 1, 2 and any other value go
        // through closeOrFinish, but an interstitial can exist only for types 1 and 2.
        if (v.getId() == R.id.coin_exchange_close) {
            if (coinType == 0) {
                reportEvent("close_double_dialog");
                finish();
            } else if (coinType == 1) {
                reportEvent("close_ordinary_dialog");
                closeOrFinish();
            } else {
                closeOrFinish();
            }
        }
    }

    /**
     * When the interstitial has loaded it is shown and finishing waits for its onAdClosed; when it
     * is missing or not ready the activity finishes immediately.
     */
    private void closeOrFinish() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(null);
        } else {
            finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == COUNTDOWN_MSG) {
            // The text is set before the checks, so "3", "2" and "1" are shown in turn. At 0 the
            // counter hides and the close image shows. A tick may decrement again before its
            // message is handled, so any count at or below 0 ends the countdown.
            rightText.setText("" + countdown);
            // The counter is revealed on the first tick, when countdown has dropped from 4 to 3.
            if (countdown == 3) {
                rightText.setVisibility(View.VISIBLE);
            }
            if (countdown <= 0) {
                rightText.setVisibility(View.INVISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                // Disposing stops further ticks once the close image is up; the composite still
                // holds this subscription and clears it in onDestroy.
                if (disposableSubscription != null)
                    disposableSubscription.dispose();
            }
        }
    }
}
