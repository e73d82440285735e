/*
 * Shows the launch screen, logs open events, and logs in once the layout is up; the login result
 * decides what happens next. When the stored show-button flag is set, a start button and an
 * agreement row slide up after login succeeds, and tapping the button with the box ticked clears
 * that flag and opens the main screen. Otherwise the activity opens the main screen by itself four
 * seconds after a successful login. The animator and the delay timer are kept in fields so that
 * loadData and onDestroy can reach what initView and the login callback created.
 */
package com.midenix.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.base.BaseApplication;
import com.midenix.base.stat.StatHelper;
import com.midenix.base.util.DateUtil;
import com.midenix.base.util.ScreenUtil;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.base.util.TimerUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.base.BaseNetActivity;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.widget.ImageCheckBox;

import io.reactivex.disposables.Disposable;

@Route(path = "/lib_splash/SplashActivity")
public class SplashActivity extends BaseNetActivity {
    private Button goMainButton;
    private ImageCheckBox userCheckBox;
    private TextView userAgreementText;
    private TextView privacyText;
    private ConstraintLayout agreementLayout;
    private ConstraintLayout contentTextLayout;
    /**
     * Built only in initView's show-button branch and started in the login success callback, so it
     * is null whenever that branch did not run.
     */
    private AnimatorSet animatorSet;
    /**
     * Held so onDestroy can cancel a pending jump if the activity goes away before the four
     * seconds are up.
     */
    private Disposable mainJumpTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must run before any view is inflated, so it comes ahead of super.onCreate and
        // the setup the base class does there.
        setTheme(R.style.Splash_TransparentAppTheme_other);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity_layout;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        //记录启动app事件
        if (AppPrefs.isFirstOpenApp()) {
            StatHelper.onEvent("first_open_app");
            // Clearing the flag right after logging means only the very first launch reports
            // first_open_app, and every later launch reports second_open_app.
            AppPrefs.clearFirstOpenApp();
        } else {
            StatHelper.onEvent("second_open_app");
        }
        BaseApplication.getInstance().initLibraries(this);

        goMainButton = findViewById(R.id.splash_go_main_btn);
        userCheckBox = findViewById(R.id.splash_user_check);
        // The box starts ticked, so the start button works unless the user unticks it.
        userCheckBox.setCheck(true);
        userAgreementText = findViewById(R.id.splash_user_agreement);
        privacyText = findViewById(R.id.splash_user_privacy);
        contentTextLayout = findViewById(R.id.splash_content_text);
        agreementLayout = findViewById(R.id.splash_bottom_agreement_layout);

        if (AppPrefs.getInstance().isShowSplashBtn()) {
            // With the button shown, the text block sits near the top to leave room below, for
            // example at y = 200 on a 2000-pixel-high screen, against 1600 in the else branch.
            contentTextLayout.setY((int) (0.1 * ScreenUtil.getScreenHeight(this)));
            //设置勾选框和按钮的位置
            goMainButton.setTranslationY(200);
            agreementLayout.setTranslationY(200);
            goMainButton.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.VISIBLE);
            ObjectAnimator goButtonAnimator = ObjectAnimator.ofFloat(goMainButton, "translationY", 200, 0);
            ObjectAnimator agreementAnimator = ObjectAnimator.ofFloat(agreementLayout, "translationY", 200, 0);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(goButtonAnimator, agreementAnimator);
            animatorSet.setDuration(1500);
            // The set is only built here; it is started in loadData's success callback, after
            // login.
            this.animators.add(animatorSet);
        } else {
            contentTextLayout.setY((int) (0.8 * ScreenUtil.getScreenHeight(this)));
        }
        BaseApplication.getInstance().loadSplashAd();

        String startHour = DateUtil.format(System.currentTimeMillis(), DateUtil.Format.HH);
        // The HH format yields a two-digit hour, so this matches any launch from 22:00 to 22:59.
        if (startHour.equals("22")) {
            StatHelper.onEvent("night_22_open_app");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        goMainButton.setOnClickListener(v -> {
            if (userCheckBox.isChecked()) {
                StatHelper.onEvent("click_start");
                // Clearing the flag sends later launches down the automatic path: the text goes to
                // the lower position and the activity jumps to the main screen after login.
                AppPrefs.getInstance().hideSplashBtn();
                ARouter.getInstance()
                        .build("/lib_main/MainActivity")
                        .navigation();
                finish();
            } else {
                ToastUtil.show(R.string.splash_check_box_toast);
            }
        });
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the browser screen with the agreement link and title passed as extras; the
                // splash stays underneath.
                ARouter.getInstance()
                        .build("/lib_browser/BrowserActivity")
                        .withString("EXTRA_URL", getString(R.string.user_url))
                        .withString("EXTRA_TITLE", getString(R.string.splash_user_agreement))
                        .navigation();
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/lib_browser/BrowserActivity")
                        .withString("EXTRA_URL", getString(R.string.privacy_url))
                        .withString("EXTRA_TITLE", getString(R.string.splash_user_privacy))
                        .navigation();
            }
        });

    }

    private void jumpToMainAfterDelay() {
        mainJumpTimer = TimerUtil.delay(4000L,
                aLong -> {
                    ARouter.getInstance().build("/lib_main/MainActivity").navigation();
                    finish();
                });
    }

    @Override
    public void loadData() {

        apiManager.login(new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // The pref is read again here, so the animator exists only if the same value was
                // true in initView.
                if (AppPrefs.getInstance().isShowSplashBtn()) {
                    //通过属性动画，使得文字和按钮向上位移
                    animatorSet.start();
                } else {
                    jumpToMainAfterDelay();
                }
            }

            @Override
            public void onFailure() {

                // No error is shown when the activity is already closing, for example after the
                // user has left before login failed.
                if (isFinishing()) {
                    return;
                }
                showError("网络错误,请重新进入");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainJumpTimer != null) {
            mainJumpTimer.dispose();
        }
        // Runs every time this activity is destroyed, including right after finish() following
        // navigation to the main screen.
        BaseApplication.getInstance().onAppExit();
    }

}
