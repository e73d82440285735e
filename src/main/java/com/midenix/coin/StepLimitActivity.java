/*
 * Shows the exchange page reached at the step limit. The coin count and step value arrive as
 * intent extras, the description shows the coin count, and the wallet line is refreshed from
 * UserDao on every resume. Cancel or close reports a refusal and finishes. The exchange button
 * shows the shared RewardAdManager ad, and ballToCoin is called with the step and coin values only
 * once a reward is earned; a bus event then reports the outcome. loadRewardAd holds a second,
 * page-owned ad path: its flag gates the button and onDestroy releases its controller.
 */
package com.midenix.coin;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.comm.adloader.RewardAdLoader;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.base.BaseNetMvpActivity;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * @Description: 到达最大步数时显示领币兑换页面
 */
@Route(path = "/lib_coin/StepLimitActivity")
public class StepLimitActivity extends BaseNetMvpActivity<StepLimitContract.StepLimitView, StepLimitPresenter> implements StepLimitContract.StepLimitView, View.OnClickListener {

    /**
     * Filled from the intent extra key_coin_num by the generated injector, which keeps the current
     * value (0 unless set) when the extra is absent; shown in the description and sent to
     * ballToCoin.
     */
    @Autowired(name = "key_coin_num")
    int coinNum;
    /**
     * Filled from "key_coin_step" in the same way, and sent to ballToCoin together with coinNum.
     */
    @Autowired(name = "key_coin_step")
    int coinStep;

    private TextView coinText, descText;
    private ImageView closeButton;
    private TextView cancelText;
    private Button exchangeButton;

    //当前用户的信息
    private TaskRecord userCoin;
    /**
     * Page-owned reward ad created by loadRewardAd, separate from the shared RewardAdManager ad;
     * onDestroy releases it.
     */
    private AdController rewardAd;
    /**
     * True from loadRewardAd's load until that ad reports loaded or failed; while it is true,
     * exchange taps are ignored.
     */
    private boolean adLoading = false;

    private DecimalFormat moneyFormat = new DecimalFormat("0.0");

    @Override
    public int getLayoutId() {
        return R.layout.coin_activity_step_limit;
    }

    @Override
    public void initView() {
        StatusBarUtil.apply(this);
        cancelText = (TextView) findView(R.id.coin_step_limit_cancel);
        closeButton = (ImageView) findView(R.id.coin_step_limit_close);

        coinText = (TextView) findView(R.id.coin_step_limit_coin);
        descText = (TextView) findView(R.id.coin_step_limit_desc);

        exchangeButton = (Button) findView(R.id.coin_step_limit_btn);

        cancelText.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        exchangeButton.setOnClickListener(this);

        //刚进入页面上传
        reportEvent("show_exchange_limit");

    }

    @Override
    public void initData() {
        // The format string is filled with coinNum using the device locale, so the number follows
        // local digit conventions.
        descText.setText(String.format(Locale.getDefault(), getString(R.string.coin_limit_desc_new), coinNum));
    }

    @Override
    protected StepLimitPresenter createPresenter() {
        return new StepLimitPresenter();
    }

    @Override
    public void onClick(View v) {
        // Both dismiss controls share one path: report the refusal, then finish without
        // exchanging.
        if (v.getId() == R.id.coin_step_limit_cancel
                || v.getId() == R.id.coin_step_limit_close) {
            reportEvent("exchange_limit_refuse");
            finish();
            return;
        }

        if (v.getId() == R.id.coin_step_limit_btn) {

            // Ignores taps while the page's own ad is loading, so a second exchange cannot start
            // on top of it.
            if (adLoading) {
                return;
            }

            reportEvent("exchange_limit_enter");

            // If the shared ad is not ready, RewardAdManager calls onAdFailed and starts a new
            // load; nothing here reacts, so the user must tap again once an ad is ready.
            RewardAdManager.getInstance().showAd(new RewardAdManager.RewardAdListener() {
                @Override
                public void onAdFailed() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onRewardEarned() {
                    // The exchange request is sent only from the reward callback; onAdShow,
                    // onAdFailed and onAdClosed do nothing here, so an ad that fails or closes
                    // without a reward leaves the coins unexchanged.
                    apiManager.ballToCoin(coinStep, coinNum, new ResultCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse result) {
                            BusManager.post(new BusEvent(274));
                            // Disabling the button after a successful exchange stops a second
                            // exchange of the same coins; on failure it stays enabled so the user
                            // can try again.
                            exchangeButton.setEnabled(false);
                        }

                        @Override
                        public void onFailure() {
                            BusManager.post(new BusEvent(275));
                        }
                    });
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    private void loadRewardAd() {
        rewardAd = RewardAdLoader.createAd(this, R.array.reward_coin_ad_ids);

        rewardAd.setListener(new AdCallback() {
            @Override
            public void onReward() {
                // Same exchange request and bus events as the shared-ad path in onClick, triggered
                // here by the page's own ad.
                apiManager.ballToCoin(coinStep, coinNum, new ResultCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse result) {
                        BusManager.post(new BusEvent(274));
                        exchangeButton.setEnabled(false);
                    }

                    @Override
                    public void onFailure() {
                        BusManager.post(new BusEvent(275));
                    }
                });
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                adLoading = false;
            }

            @Override
            public void onAdLoaded() {
                // Clears the flag and shows the ad as soon as it has loaded, with no container.
                adLoading = false;
                rewardAd.show(null);
            }

            @Override
            public void onAdShow() {

            }
        });

        rewardAd.loadAd();
        // Set after loadAd starts, so exchange taps are held off until the loaded or failed
        // callback above clears it.
        adLoading = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the page-owned ad is destroyed; the shared RewardAdManager ad outlives the page.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //更新钱包信息
        userCoin = UserDao.getRecord();

        if (userCoin != null && coinText != null) {
            // Refreshed on every resume so the wallet line reflects changes made while the page
            // was hidden, such as after the reward ad; skipped when there is no record or the view
            // is not bound yet, and the result is rendered as HTML.
            String text = String.format(getString(R.string.coin_money_desc), userCoin.getCoin(), userCoin.getMoney());
            coinText.setText(Html.fromHtml(text));
        }
    }
}
