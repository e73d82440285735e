/*
 * Shows today's step count as text, distance, time, calories and dashboard progress, and offers
 * coin rewards: a step-exchange bubble, three timed random-coin bubbles and a staged step-goal
 * button. Reward state lives in the AppPrefs singleton, so totals, cooldown timestamps and drawn
 * values persist between visits. Clicks send requests through CoinRouter, and results come back to
 * onEvent as integer codes that update those prefs and hide the collected bubble. A stored step
 * baseline is saved on stop or hide, so steps walked in the meantime join the convertible pool at
 * the next sync. A delayed handler message shows the newcomer red bag, either a second after the
 * views are built or after the splash closes.
 */
package com.midenix.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midenix.base.BaseApplication;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.mvp.BaseMvpFragment;
import com.midenix.base.util.DensityUtil;
import com.midenix.base.util.log.Logger;
import com.midenix.base.util.SpanUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.router.CoinRouter;
import com.midenix.comm.model.SplashClosedEvent;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.home.R;
import com.midenix.home.mvp.HomeContract;
import com.midenix.home.mvp.HomePresenter;
import com.midenix.home.format.TimeFormat;
import com.midenix.home.weight.ArcView;

import common.lib.util.random.RandomUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseMvpFragment<HomeContract.HomeView, HomePresenter> implements
        HomeContract.HomeView {

    /**
     * Handler message that shows the newcomer red bag; initViews or onSplashEvent queues it with a
     * one-second delay.
     */
    private final int MSG_CHECK_SPLASH = 0x1111;

    private ArcView dashboardView;
    private ImageView bgImage;
    private ImageView manImage;
    private TextView stepText;
    private TextView hintText;
    private TextView getCoinButton;
    private TextView coinBubbleZero;
    private TextView coinBubbleOne;
    private TextView coinBubbleTwo;
    private TextView coinBubbleThree;
    private TextView kmText;
    private TextView timeText;
    private TextView calorieText;
    private TextView convertText;

    /**
     * 是否首次可见
     */
    private boolean firstResume = true;
    /**
     * Today's step total; loadData only raises it from prefs, while event 273 replaces it
     * outright.
     */
    private long stepCount = 0;
    /**
     * Steps per coin, parsed from config in loadData; it must be positive because updateStepCoin
     * divides by it.
     */
    private int stepRate;
    /**
     * Coin amounts behind the visible bubbles: index 0 is the exchange bubble and 1 to 3 are the
     * random bubbles. Click handlers and event 274 read these values, so they must stay unchanged
     * between a click and its result.
     */
    private int[] bubbleCoins = new int[4];
    /**
     * Goal the button currently claims: 0 means the 10-coin newcomer bag, and 2500, 5000, 7500 or
     * 10000 mean a 50-coin stage bag. showHint sets it, and the click handler and event 276 read
     * it.
     */
    private int pendingThreshold = 0;
    /**
     * Set only when a splash ad was shown, where the red bag waits for SplashClosedEvent instead
     * of a fixed timer.
     */
    private boolean waitingForSplash = false;
    /**
     * Bubble whose reward request is in flight; event 278 uses it to tell which timer to restart.
     */
    private View clickedBubble;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Every animator is added to the inherited animators list. The background turns once every 400
     * s, and two endless 10 dp bounces of 3.5 s move the bubbles in two phase groups.
     */
    private void startAnimations() {

        if (activity.isFinishing()) {
            return;
        }

        //图片旋转，无限循环
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(bgImage, "rotation", 0f, 360f);
        rotationAnimator.setDuration(400000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
        animators.add(rotationAnimator);

        //金币抖动
        ObjectAnimator bubbleZeroShake = ObjectAnimator
                .ofFloat(coinBubbleZero, "translationY", 0f, DensityUtil
                        .dp2px(10), 0f);
        bubbleZeroShake.setDuration(3500).setRepeatCount(ValueAnimator.INFINITE);

        // Copies the bounce offset so the convert label and bubble two move in step with bubble
        // zero.
        bubbleZeroShake.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            convertText.setTranslationY(value);
            coinBubbleTwo.setTranslationY(value);
        });

        ObjectAnimator bubbleOneShake = ObjectAnimator
                .ofFloat(coinBubbleOne, "translationY", 0f, DensityUtil
                        .dp2px(10), 0f);

        bubbleOneShake.setDuration(3500).setRepeatCount(ValueAnimator.INFINITE);
        // The 0.8 s delay keeps bubbles one and three out of phase with the first group.
        bubbleOneShake.setStartDelay(800);

        bubbleOneShake.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            coinBubbleThree.setTranslationY(value);
        });

        bubbleZeroShake.start();
        bubbleOneShake.start();

        animators.add(bubbleZeroShake);
        animators.add(bubbleOneShake);

    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of HomeFragment.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the exchange bubble to whole coins for the pending steps, capped at 50 per bubble and
     * at a lifetime exchange of 10,000 steps. Example with a rate of 100: 7,350 pending steps give
     * 73 coins, capped to 50; if 9,600 steps were already exchanged, 9,600 + 5,000 exceeds 10,000,
     * so the bubble shows (10,000 − 9,600) / 100 = 4.
     */
    private void updateStepCoin() {

        if (activity.isFinishing()) {
            return;
        }

        if (AppPrefs.getInstance().getStepConvertSum() >= 10000) {
            coinBubbleZero.setVisibility(View.GONE);
            convertText.setVisibility(View.GONE);
            return;
        }

        // Adds steps walked since the last baseline before the pending total is read.
        syncStepData();

        long convert;

        // The comparison is strict, so a pending total exactly equal to the rate shows no bubble.
        if (AppPrefs.getInstance().getStepCanConvert() > stepRate) {
            convert = AppPrefs.getInstance().getStepCanConvert() / stepRate;

            if (convert > 50) {
                convert = 50;
            }

            //当前待转 + 已经转换的 > 目标步数时,只计算剩余步数
            int canConvertTotal = (int) convert * stepRate;
            int hasConvertTotal = AppPrefs.getInstance().getStepConvertSum();

            if (hasConvertTotal + canConvertTotal > 10000) {
                convert = (10000 - hasConvertTotal) / stepRate;
            }

            coinBubbleZero.setVisibility(View.VISIBLE);
            convertText.setVisibility(View.VISIBLE);
            bubbleCoins[0] = (int) convert;
            coinBubbleZero.setText(bubbleCoins[0] + "");
        } else {
            coinBubbleZero.setVisibility(View.GONE);
            convertText.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the exchange bubble, then each random bubble. A random bubble appears once the
     * seconds since its last collection exceed the configured cooling time. Its drawn value is
     * stored, so it stays the same across refreshes until collected, and all draws together are
     * held to a running total of 100.
     */
    private void updateBubbles() {

        if (activity.isFinishing()) {
            return;
        }

        updateStepCoin();

        int randomSum = AppPrefs.getInstance().getCoinRandomSum();

        if (randomSum >= 100) {
            coinBubbleOne.setVisibility(View.GONE);
            coinBubbleTwo.setVisibility(View.GONE);
            coinBubbleThree.setVisibility(View.GONE);
            return;
        }

        long timeNow = System.currentTimeMillis();
        long intervalSeconds = AppPrefs.getInstance().getConfig().getCoolingTime();
        List<Integer> randomBetweenNumber = AppPrefs.getInstance().getConfig().getRandomRange();

        // Any configured range without exactly two entries falls back to 1 and 15.
        if (randomBetweenNumber.size() != 2) {
            randomBetweenNumber = Arrays.asList(1, 15);
        }

        int min = randomBetweenNumber.get(0);
        // One is added to the upper bound. With the fallback, min is 1, max is 16 and the midpoint
        // is (16 − 1) / 2 + 1 = 8: bubble one draws between 8 and 16, bubble two between 1 and 8,
        // and bubble three across 1 to 16.
        int max = randomBetweenNumber.get(1) + 1;

        // The last-collection timestamp is set by event 278. Elapsed milliseconds are divided down
        // to whole seconds and must strictly exceed the cooling time.
        if ((timeNow - AppPrefs.getInstance().getCoinRandom1()) / 1000 > intervalSeconds) {

            int randomValue = AppPrefs.getInstance().getCoinRandom1Value();

            // Zero means nothing has been drawn since the last collection, because event 278
            // stores 0.
            if (randomValue == 0) {
                randomValue = RandomUtil.randomInt((max - min) / 2 + min, max);
                // Clamps the draw to what remains of the 100 total; with a total of 95 and a draw
                // of 12, the bubble gets 5.
                if (randomSum + randomValue > 100) {
                    randomValue = 100 - randomSum;
                }
                AppPrefs.getInstance().setCoinRandom1Value(randomValue);
                // Updates the local total so the checks for the later bubbles see this draw.
                randomSum += randomValue;
                AppPrefs.getInstance().setCoinRandomSum(randomSum);
            }

            coinBubbleOne.setVisibility(View.VISIBLE);
            bubbleCoins[1] = randomValue;
            coinBubbleOne.setText(bubbleCoins[1] + "");
        } else {
            coinBubbleOne.setVisibility(View.GONE);
        }
        if (randomSum >= 100) {
            coinBubbleTwo.setVisibility(View.GONE);
            coinBubbleThree.setVisibility(View.GONE);
            return;
        }
        if ((timeNow - AppPrefs.getInstance().getCoinRandom2()) / 1000 > intervalSeconds) {

            int randomValue = AppPrefs.getInstance().getCoinRandom2Value();

            if (randomValue == 0) {
                randomValue = RandomUtil.randomInt(min, (max - min) / 2 + min);
                if (randomSum + randomValue > 100) {
                    randomValue = 100 - randomSum;
                }
                AppPrefs.getInstance().setCoinRandom2Value(randomValue);
                randomSum += randomValue;
                AppPrefs.getInstance().setCoinRandomSum(randomSum);
            }

            coinBubbleTwo.setVisibility(View.VISIBLE);
            bubbleCoins[2] = randomValue;
            coinBubbleTwo.setText(bubbleCoins[2] + "");
        } else {
            coinBubbleTwo.setVisibility(View.GONE);
        }
        if (randomSum >= 100) {
            coinBubbleThree.setVisibility(View.GONE);
            return;
        }
        if ((timeNow - AppPrefs.getInstance().getCoinRandom3()) / 1000 > intervalSeconds) {
            int randomValue = AppPrefs.getInstance().getCoinRandom3Value();
            if (randomValue == 0) {
                randomValue = RandomUtil.randomInt(min, max);
                if (randomSum + randomValue > 100) {
                    randomValue = 100 - randomSum;
                }
                AppPrefs.getInstance().setCoinRandom3Value(randomValue);
                // The local total is not updated here because no later check reads it.
                AppPrefs.getInstance().setCoinRandomSum(randomSum + randomValue);
            }
            coinBubbleThree.setVisibility(View.VISIBLE);
            bubbleCoins[3] = randomValue;
            // Bubble three hides its amount behind "?", although bubbleCoins[3] holds the real
            // value that a click sends.
            coinBubbleThree.setText("?");
        } else {
            coinBubbleThree.setVisibility(View.GONE);
        }

    }

    /**
     * Walks the goal flags in order and shows the first unclaimed one. The newcomer goal is always
     * claimable; each later goal enables the button only once steps reach it. With every goal
     * claimed, the button is disabled and the threshold is left at 2500.
     */
    private void updateHint() {
        if (activity.isFinishing()) {
            return;
        }
        if (!AppPrefs.getInstance().isGoal0()) {
            showHint(getString(R.string.home_hint, 2500, 50), true, R.string.home_get_coin, 0);
        } else if (!AppPrefs.getInstance().isGoal1()) {
            showHint(getString(R.string.home_hint, 2500, 50), stepCount >= 2500, R.string.home_get_coin, 2500);
        } else if (!AppPrefs.getInstance().isGoal2()) {
            showHint(getString(R.string.home_hint, 5000, 50), stepCount >= 5000, R.string.home_get_coin, 5000);
        } else if (!AppPrefs.getInstance().isGoal3()) {
            showHint(getString(R.string.home_hint, 7500, 50), stepCount >= 7500, R.string.home_get_coin, 7500);
        } else if (!AppPrefs.getInstance().isGoal4()) {
            showHint(getString(R.string.home_hint, 10000, 50), stepCount >= 10000, R.string.home_get_coin, 10000);
        } else {
            showHint(getString(R.string.home_continue), false, R.string.home_continue, 2500);
        }
    }

    /**
     * Storing stepTarget here is what tells the button and event 276 which goal a claim is for.
     */
    private void showHint(String hint, boolean canReceive, int getCoinText, int stepTarget) {
        hintText.setText(hint);
        getCoinButton.setEnabled(canReceive);
        getCoinButton.setText(getCoinText);
        pendingThreshold = stepTarget;
    }

    /**
     * Re-evaluates the goal hint, then derives every stat from stepCount, so a call is needed
     * after each change to the count.
     */
    private void updateStepViews() {

        if (activity.isFinishing()) {
            return;
        }

        updateHint();

        SpanUtil.setStyledText(stepText, R.string.home_step, stepCount + "",
                30
                , "#333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
                , 12
                , "#333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        String kmValue = TimeFormat.formatDistance(stepCount);
        SpanUtil.setStyledText(kmText, R.string.home_kkm, kmValue,
                24
                , "#333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
                , 12
                , "#4d333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        timeText.setText(TimeFormat.formatTimeSpan(stepCount));

        String calorieValue = TimeFormat.formatCalories(stepCount);
        SpanUtil.setStyledText(calorieText, R.string.home_kk, calorieValue,
                24
                , "#333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
                , 12
                , "#4d333333"
                , -1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        // Progress is the raw step count, measured against the 0 to 10,000 range set in loadData.
        dashboardView.setProgress((int) stepCount);
    }

    /**
     * Moves steps walked since the stored baseline into the convertible pool and raises the
     * baseline. Example: a baseline of 3,000 and a count of 3,800 add 800 and set the baseline to
     * 3,800. A count at or below the baseline changes nothing.
     */
    private void syncStepData() {
        long leaveStep = AppPrefs.getInstance().getStepLeave();
        if (leaveStep < stepCount) {
            AppPrefs.getInstance().setStepCanConvert(AppPrefs.getInstance().getStepCanConvert() + stepCount - leaveStep);
            AppPrefs.getInstance().setStepLeave(stepCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the dashboard is released only once the base teardown
        // has run.
        dashboardView.release();
    }

    @Override
    public <T> void onEvent(BusEvent<T> event) {
        super.onEvent(event);
        switch (event.getCode()) {
            // step count changed
            case 273:
                // The event payload is a long array with the new step count at index 0.
                stepCount = ((long[]) event.getData())[0];
                updateStepViews();
                break;
            // step coins exchanged
            case 274:
                // Event 274 books a completed exchange. Example: 4 coins at a rate of 100 add 400
                // to the exchanged sum and take 400 from the pending steps.
                coinBubbleZero.setVisibility(View.GONE);
                convertText.setVisibility(View.GONE);
                int hasConvert = AppPrefs.getInstance().getStepConvertSum();
                int newConvert = bubbleCoins[0] * stepRate;
                AppPrefs.getInstance().setStepConvertSum(hasConvert + newConvert);

                long canConvertSteps = AppPrefs.getInstance().getStepCanConvert();

                AppPrefs.getInstance().setStepCanConvert(canConvertSteps - bubbleCoins[0] * stepRate);
                break;
            // Failed requests only show a toast; no stored state changes.
            case 275:
            case 277:
            case 279:
                ToastUtil.show(R.string.home_fail);
                break;
            // step goal reward received
            case 276:
                // Marks the claimed goal from the stored threshold. For example, 5000 sets the
                // third flag and becomes 7500, while 10000 sets the last flag, resets to 0 and
                // ends at 2500.
                switch (pendingThreshold) {
                    case 0:
                        AppPrefs.getInstance().setGoal0(true);
                        break;
                    case 2500:
                        AppPrefs.getInstance().setGoal1(true);
                        break;
                    case 5000:
                        AppPrefs.getInstance().setGoal2(true);
                        break;
                    case 7500:
                        AppPrefs.getInstance().setGoal3(true);
                        break;
                    case 10000:
                        AppPrefs.getInstance().setGoal4(true);
                        pendingThreshold = 0;
                        break;
                    default:
                        break;
                }
                pendingThreshold += 2500;
                // updateHint then recomputes the threshold from the goal flags, overwriting the
                // value just set.
                updateHint();
                break;
            // bubble reward received
            case 278:
                // The collected value is cleared, so the bubble draws and counts a new one when it
                // comes back.
                if (clickedBubble == coinBubbleOne) {
                    AppPrefs.getInstance().setCoinRandom1(System.currentTimeMillis());
                    AppPrefs.getInstance().setCoinRandom1Value(0);
                    coinBubbleOne.setVisibility(View.GONE);
                } else if (clickedBubble == coinBubbleTwo) {
                    AppPrefs.getInstance().setCoinRandom2(System.currentTimeMillis());
                    AppPrefs.getInstance().setCoinRandom2Value(0);
                    coinBubbleTwo.setVisibility(View.GONE);
                } else {
                    AppPrefs.getInstance().setCoinRandom3(System.currentTimeMillis());
                    AppPrefs.getInstance().setCoinRandom3Value(0);
                    coinBubbleThree.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after this first resume does setUserVisibleHint start refreshing or saving.
        firstResume = false;
        updateBubbles();
        updateHint();
    }

    /**
     * Acts only when initViews chose to wait for the splash, so the red bag is not queued twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashEvent(SplashClosedEvent event) {
        Logger.debug("ads>>>", "收到启动关闭");
        if (handler != null && waitingForSplash) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_SPLASH, 1000);
        }
    }

    /**
     * Saving stepCount after the sync also lowers the baseline when the count has dropped below
     * it, a case the sync leaves untouched.
     */
    @Override
    public void onStop() {
        super.onStop();
        syncStepData();
        AppPrefs.getInstance().setStepLeave(stepCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Mirrors resume and stop for visibility changes after the first resume: becoming visible
     * refreshes the bubbles and hint, and becoming hidden saves the step baseline. Before the
     * first resume nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint() && !firstResume) {
            updateBubbles();
            updateHint();
        } else if (!firstResume) {
            syncStepData();
            AppPrefs.getInstance().setStepLeave(stepCount);
        }

    }

    /**
     * Reports a first or repeat entry, binds the views, starts the animations and the looping
     * figure GIF, wires the click handlers and schedules the newcomer red bag.
     */
    @Override
    public void initViews(View view) {

        //重置第一次进入
        if (AppPrefs.isFirstOpenHomePager()) {
            reportEvent("first_enter_home");
            AppPrefs.clearFirstOpenHomePager();
        } else {
            reportEvent("second_enter_home");
        }

        dashboardView = view.findViewById(R.id.dashboardView);
        bgImage = view.findViewById(R.id.img_bg);
        manImage = view.findViewById(R.id.img_man);
        stepText = view.findViewById(R.id.text_step);
        hintText = view.findViewById(R.id.text_hint);

        getCoinButton = view.findViewById(R.id.btn_get_coin);
        coinBubbleZero = view.findViewById(R.id.btn_coin_0);
        coinBubbleOne = view.findViewById(R.id.btn_coin_1);
        coinBubbleTwo = view.findViewById(R.id.btn_coin_2);
        coinBubbleThree = view.findViewById(R.id.btn_coin_3);

        kmText = view.findViewById(R.id.text_km);
        timeText = view.findViewById(R.id.text_time);
        calorieText = view.findViewById(R.id.text_calorie);
        convertText = view.findViewById(R.id.text_convert);

        // Placeholder hint text shown until updateHint sets the real goal.
        hintText.setText(getString(R.string.home_hint, 7500, 50));

        startAnimations();

        Glide
                .with(this)
                .asGif()
                .load(R.mipmap.home_gif)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<GifDrawable>() {

                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // A loop count of Integer.MAX_VALUE keeps the GIF playing effectively
                        // forever.
                        resource.setLoopCount(Integer.MAX_VALUE);
                        manImage.setImageDrawable(resource);
                        resource.start();
                    }
                });

        view.findViewById(R.id.btn_q).setOnClickListener(v -> {
            reportEvent("home_click_strategy");
            ARouter.getInstance()
                    .build("/lib_browser/BrowserActivity")
                    .withString("EXTRA_URL", AppPrefs.getInstance().getConfig().getStrategyPath())
                    .withString("EXTRA_TITLE", getString(R.string.comm_makemoney))
                    .navigation();
        });

        // Threshold 0 claims the 10-coin newcomer bag and any other threshold claims 50; the
        // result returns as event 276 or a failure code.
        getCoinButton.setOnClickListener(v -> {
            if (pendingThreshold == 0) {
                //新人红包
                CoinRouter.receiveGold(10);
            } else {
                //阶段红包
                CoinRouter.receiveGold(50);
            }
            reportEvent("home_click_receive");
        });

        coinBubbleZero.setOnClickListener(v -> {
            StatHelper.onEvent("click_exchange_bubble");
            if (activity.isFinishing()) {
                return;
            }
            // Requests coins times rate steps for that many coins, for example 4 × 100 = 400 steps
            // for 4 coins; event 274 then books the exchange.
            CoinRouter.exchangeStep(bubbleCoins[0] * stepRate, bubbleCoins[0]);
        });

        coinBubbleOne.setOnClickListener(v -> {
            StatHelper.onEvent("click_ordinary_bubble");
            if (activity.isFinishing()) {
                return;
            }
            // Records the bubble before the request so event 278 resets the right cooldown.
            clickedBubble = coinBubbleOne;
            CoinRouter.receiveDoubleGold(bubbleCoins[1]);
        });

        coinBubbleTwo.setOnClickListener(v -> {
            StatHelper.onEvent("click_ordinary_bubble");
            if (activity.isFinishing()) {
                return;
            }
            clickedBubble = coinBubbleTwo;
            CoinRouter.receiveDoubleGold(bubbleCoins[2]);
        });

        coinBubbleThree.setOnClickListener(v -> {
            StatHelper.onEvent("click_ordinary_bubble");
            if (activity.isFinishing()) {
                return;
            }
            clickedBubble = coinBubbleThree;
            CoinRouter.receiveDoubleGold(bubbleCoins[3]);
        });

        // Opens a fixed activity page in the in-app browser, flagged as an ad.
        view.findViewById(R.id.btn_bottom).setOnClickListener(v -> {
            StatHelper.onEvent("home_click_picture");
            if (activity.isFinishing()) {
                return;
            }
            ARouter.getInstance()
                    .build("/lib_browser/BrowserActivity")
                    .withString("EXTRA_URL",
                            "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY" +
                                    "&adslotId=YOUR_ADSLOT_ID")
                    .withString("EXTRA_TITLE", "")
                    .withBoolean("EXTRA_IS_AD", true)
                    .navigation();
        });


        // With no splash ad shown, the newcomer red bag shows 1 s after the view is built. With one
        // shown, it waits for the splash-closed event.
        if (!BaseApplication.getInstance().showSplashAdIfReady())
            handler.sendEmptyMessageDelayed(MSG_CHECK_SPLASH, 1000);
        else
            waitingForSplash = true;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Integer.valueOf throws NumberFormatException if the configured rate is not numeric. The
     * stored count can only raise the in-memory one, so a larger count from event 273 is kept.
     */
    @Override
    public void loadData() {

        if (activity.isFinishing()) {
            return;
        }

        stepRate = Integer.valueOf(AppPrefs.getInstance().getConfig().getStepPercent());

        long todayStep = AppPrefs.getInstance().getTodayStep();

        if (todayStep >= stepCount) {
            stepCount = todayStep;
        }

        updateStepViews();

        // Sets the dashboard scale to the 10,000-step goal together with the current count.
        dashboardView.setRange(0, 10000, (int) stepCount);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_CHECK_SPLASH:
                // Fires from either scheduling path.
                CoinRouter.showNewcomerRedBag();
                break;
        }
    }
}
