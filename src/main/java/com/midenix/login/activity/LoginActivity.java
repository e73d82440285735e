/*
 * Sign-in screen for the ShareSDK Wechat platform. Tapping the button asks ShareSDK for the user.
 * On completion, the token and openid from the platform's store go to ApiRequestManager.bind, and
 * a successful bind saves the avatar and nickname to AppPrefs and closes the screen. The two
 * agreement links open a browser route through ARouter with a URL and title. initData relies on
 * initView having found the two text views, and each entry point returns early if the activity is
 * finishing.
 */
package com.midenix.login.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.base.mvp.BaseMvpActivity;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.login.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

/**
 * Registered with ARouter under this path, so the screen is opened by route string.
 */
@Route(path = "/lib_login/LoginActivity")
public class LoginActivity extends BaseMvpActivity<LoginContract.LoginView, LoginPresenter> implements LoginContract.LoginView {
    private Toolbar toolbar;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private ApiRequestManager loginApi;
    private Platform wechatPlatform;
    private LinearLayout container;
    private IWXAPI wxApi;
    private TextView agreementView;
    private TextView privacyView;
    private LoginPresenter presenter;

    private void initToolbar() {
        if (isFinishing()) {
            return;
        }
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon goes through onBackPressed, so it also logs the back
        // event.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {
        if (isFinishing()) {
            return;
        }
        //设置TextView 有下划线
        agreementView.setText(Html.fromHtml("<font color = #fe552e > <u>" + getString(R.string.login_useragreement) + "</u><font/>"));
        privacyView.setText(Html.fromHtml("<font color = #fe552e > <u>" + getString(R.string.login_userprivacy) + "</u><font/>"));

        //点击事件
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links use the same browser route; only the URL and title extras differ.
                ARouter.getInstance().build("/lib_browser/BrowserActivity")
                        .withString("EXTRA_URL", getString(R.string.user_url))
                        .withString("EXTRA_TITLE", getString(R.string.login_useragreement))
                        .navigation();
            }
        });
        //点击事件
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/lib_browser/BrowserActivity")
                        .withString("EXTRA_URL", getString(R.string.privacy_url))
                        .withString("EXTRA_TITLE", getString(R.string.login_userprivacy))
                        .navigation();
            }
        });
    }

    @Override
    public void initView() {
        if (isFinishing()) {
            return;
        }
        // Logged each time the view is set up, before the button is wired.
        reportEvent("weixin_landing_page");
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#33000000"));
        agreementView = findViewById(R.id.login_user_agreement);
        privacyView = findViewById(R.id.login_userprivacy);
        initToolbar();
        findViewById(R.id.login_btn_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("weixin_landing_page_click_weixindenglu");
                // Kept in a field so onDestroy can detach the listener.
                wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        // The credentials are read from the platform's local store, not from the
                        // hashMap argument.
                        String token = platform.getDb().get("token");
                        String openid = platform.getDb().get("openid");
                        loginWithWechat(token, openid);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        throwable.getMessage();
                        // Errors and cancellation each show a toast and leave the screen open for
                        // another try.
                        ToastUtil.show(getString(R.string.login_bind_faied));
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        platform.toString();
                        ToastUtil.show(getString(R.string.login_bind_cancle));
                    }
                });
                // Starts the request; its result arrives only through the listener set above.
                wechatPlatform.showUser(null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back event is logged only if super.onBackPressed returns normally. Any exception is
        // printed and swallowed.
        try {
            super.onBackPressed();
            reportEvent("weixin_landing_page_click_back");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops later ShareSDK callbacks from reaching the anonymous
        // listener that refers to this activity.
        if (wechatPlatform != null) {
            wechatPlatform.setPlatformActionListener(null);
            wechatPlatform = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected LoginPresenter createPresenter() {
        // Kept in a field as well as being returned to the base class.
        presenter = new LoginPresenter();
        return presenter;
    }

    private void loginWithWechat(String token, String openId) {
        // Skips the network call if the user left while authorization was still running.
        if (isFinishing()) {
            return;
        }
        // A new manager is made on every attempt; the field holds only the latest one.
        loginApi = new ApiRequestManager();
        // bind takes the openid first, then the token.
        loginApi.bind(openId, token, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                // Both profile fields are saved before finish() closes the screen.
                AppPrefs.getInstance().setWechatUserimage(result.getAvatarUrl());
                AppPrefs.getInstance().setWechatName(result.getNickname());
                finish();
            }

            @Override
            public void onFailure() {
                // On failure the screen stays open, so the user can tap the button again.
                ToastUtil.show(getString(R.string.login_bind_faied));
            }
        });
    }
}
