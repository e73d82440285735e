/*
 * Shows a red bag popup that the user opens with a tap: the bag image flips while the server is
 * asked for the red bag, and success swaps the first layout for the second. Showing the popup
 * marks today's red bag as shown. Destroying it clears the first-open flag that the close and
 * enter taps check before sending their first-time events. The back key is blocked until initData
 * runs and again once opening starts.
 */
package com.midenix.coin;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.base.BaseNetMvpActivity;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;

@Route(path = "/lib_coin/RedBagActivity")
public class RedBagActivity extends BaseNetMvpActivity<RedBagContract.View, RedBagPresenter> implements RedBagContract.View, View.OnClickListener {

    private ConstraintLayout layoutOne;

    private ConstraintLayout layoutTwo;

    private ObjectAnimator rotationAnimator;

    /**
     * Counts flip repeats of the current opening attempt; a failed request resets it to 0 so the
     * next attempt requests again.
     */
    private int animationRepeats = 0;

    private ImageView openImage;

    private ImageView closeImage;

    private Button openButton;

    /**
     * Set in initData and cleared when opening starts; while false, onKeyDown swallows the back
     * key.
     */
    private boolean ready = false;

    /**
     * Blocks a second tap on the bag while an attempt is running; only a failed request clears it.
     */
    private boolean opening = false;

    @Override
    public int getLayoutId() {
        return R.layout.coin_activity_red_bag;
    }

    @Override
    public void initData() {
        ready = true;
    }

    @Override
    public void initView() {
        AppPrefs.getInstance().markTodayShowRed();
        StatusBarUtil.setTransparent(this);
        layoutOne = (ConstraintLayout) findView(R.id.layout_one);
        layoutTwo = (ConstraintLayout) findView(R.id.layout_two);
        openImage = (ImageView) findView(R.id.red_bag_open);
        closeImage = (ImageView) findView(R.id.red_bag_close);
        openButton = (Button) findView(R.id.red_bag_btn);
        openImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    protected RedBagPresenter createPresenter() {
        return new RedBagPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPrefs.clearFirstOpenRed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.red_bag_open) {
            // A repeated tap shows a toast instead of starting another flip and request.
            if (opening) {
                ToastUtil.show("请稍后...");
                return;
            }
            opening = true;
            StatHelper.onEvent("first_click_open");
            ready = false;
            // Each attempt builds a fresh animator that turns the bag a full 0 to 360 degrees
            // about the Y axis each second, repeating until the request's callback cancels it.
            rotationAnimator = ObjectAnimator.ofFloat(openImage, "rotationY", 0f, 360f);
            rotationAnimator.setDuration(1000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    animationRepeats++;
                    // The red bag is requested once, after the first full turn
                    if (animationRepeats == 1) {
                        apiManager.getRedBag(new ResultCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                rotationAnimator.cancel();
                                AppPrefs.getInstance().markRedBagOpened();
                                layoutOne.setVisibility(View.GONE);
                                layoutTwo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure() {
                                rotationAnimator.cancel();
                                animationRepeats = 0;
                                ToastUtil.show("领取红包失败");
                                // Clearing opening allows a retry tap; ready stays false, so the
                                // back key remains blocked.
                                opening = false;
                            }
                        });
                    }
                }
            });
            rotationAnimator.start();
            animators.add(rotationAnimator);
        } else if (v.getId() == R.id.red_bag_close) {
            // The first-time close event is sent only while the first-open flag is still set, and
            // onDestroy clears that flag.
            if (AppPrefs.isFirstOpenRed()) {
                StatHelper.onEvent("first_click_close");
            }
            finish();
        } else if (v.getId() == R.id.red_bag_btn) {
            if (AppPrefs.isFirstOpenRed()) {
                StatHelper.onEvent("first_click_enter");
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While ready is false the key is consumed; once ready it falls through to the default
            // handling.
            return !ready || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
