/*
 * Runs a settings screen where the user picks a daily step target and opens the user agreement and
 * privacy pages in the browser route. initView binds the views and builds the nine picker options,
 * and initData writes the current target into stepNumView, so initView must have run first. A tap
 * on the target row opens a picker. The chosen index becomes a step count that is sent to the
 * server, and only on success is it shown, saved as an index in AppPrefs and announced on the bus.
 * While the picker is open the navigation bar is hidden on devices that report one, and it is
 * restored on dismiss.
 */
package com.midenix.step.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.base.BaseNetActivity;
import com.midenix.comm.model.StepSettingEvent;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.me.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MeFragment's setting row navigates to this exact path, so a change here must be made there too.
 */
@Route(path = "/lib_me/SettingActivity")
public class SetingActivity extends BaseNetActivity implements View.OnClickListener  {

    private Toolbar toolbar;

    private RelativeLayout stepTargetItem, userAgreementItem, privacyItem;

    private TextView stepNumView;

    /**
     * Holds "2000" up to "10000" in steps of 1000; a picker position is an index into this list.
     */
    private List<String> stepOptions;

    /**
     * Filled by the ARouter injector from the "StepSetEvent" extra; it stays 0 when the extra is
     * absent.
     */
    @Autowired(name = "StepSetEvent")
    int stepSetEvent;

    /**
     * Lets the dismiss listener restore the system UI only when showStepPicker actually hid it.
     */
    private boolean navBarHidden = false;

    private void initStepOptions() {
        stepOptions = new ArrayList<>();
        // Here i runs from 0 to 8, giving nine entries: i=0 gives 2000, i=3 gives 5000 and i=8
        // gives 10000.
        for (int i = 0; i <= 8; i++) {
            stepOptions.add(String.valueOf(2000 + i * 1000));
        }
    }

    private void initToolbar() {

        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The navigation bar is hidden only when this device reports one. The dismiss listener shows
     * it again only if navBarHidden was set here.
     */
    private void showStepPicker() {
        // Hide the navigation bar while the picker is shown
        if (hasNavigationBar(this)) {
            hideSystemUi();
            navBarHidden = true;
        }

        // The builder preselects the index stored in AppPrefs, so the wheel opens on the last
        // target the server accepted.
        OptionsPickerView<String> stepPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The step count is sent to the server and the option index is saved in prefs. The
                // count is rebuilt with the same formula as initStepOptions, so position 3 is 5000.
                // Both places must change together.
                final int position = options1;
                apiManager.updateStepInfo(position * 1000 + 2000, new ResultCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        stepNumView.setText(position * 1000 + 2000 + "");
                        // Saving the index rather than the count is what setSelectOptions reads
                        // the next time the picker opens.
                        AppPrefs.getInstance().setStepAimsIndex(position);
                        // Posts a StepSettingEvent so subscribers elsewhere can react to the new target.
                        BusManager.post(new StepSettingEvent(0));
                        ToastUtil.show("设置成功");
                    }

                    @Override
                    public void onFailure() {
                        // On failure the label and the stored index keep their old values.
                        ToastUtil.show("设置失败");
                    }
                });
            }
        })
                .setSelectOptions(AppPrefs.getInstance().getStepAimsIndex())
                .build();

        // The options must be set before show, or the wheels have nothing to display.
        stepPicker.setPicker(stepOptions);
        stepPicker.show();
        // Attached after show; this is enough because dismissal only happens later, on user
        // action.
        stepPicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (navBarHidden) {
                    showSystemUi();
                }
            }
        });

    }

    @Override
    public void initView() {
        // Tints the status bar a semi-transparent black.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#33000000"));
        initToolbar();
        // Must run before any tap on the target row, because showStepPicker hands stepOptions to
        // the picker.
        initStepOptions();
        stepTargetItem = findViewById(R.id.setting_steptarget);
        userAgreementItem = findViewById(R.id.setting_useragreement);
        privacyItem = findViewById(R.id.setting_privacy);
        stepNumView = findViewById(R.id.setting_step_num);
        stepTargetItem.setOnClickListener(this);
        userAgreementItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_setting;
    }

    @Override
    public void onClick(View view) {
        // Both browser rows use the same route and differ only in the URL and title string
        // resources they pass.
        int id = view.getId();
        if (id == R.id.setting_steptarget) {
            showStepPicker();
        } else if (id == R.id.setting_useragreement) {
            ARouter.getInstance().build("/lib_browser/BrowserActivity")
                    .withString("EXTRA_URL", getString(R.string.user_url))
                    .withString("EXTRA_TITLE", getString(R.string.me_setting_useragreement))
                    .navigation();
        } else if (id == R.id.setting_privacy) {
            ARouter.getInstance().build("/lib_browser/BrowserActivity")
                    .withString("EXTRA_URL", getString(R.string.privacy_url))
                    .withString("EXTRA_TITLE", getString(R.string.me_setting_privacy))
                    .navigation();
        }
    }

    protected void hideSystemUi() {
        // HONEYCOMB is API 11, so this branch covers APIs 12 to 18, where only HIDE_NAVIGATION is
        // set and any touch brings the bar back. API 11 and below do nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, IMMERSIVE_STICKY keeps the bar hidden, and a swipe only shows it
            // briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    protected void showSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // HIDE_NAVIGATION is dropped, so the bar returns while the sticky immersive flag stays
            // set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean and then lets the
     * qemu.hw.mainkeys system property override it. A value of "1" means hardware keys, so there
     * is no bar, and "0" forces a bar. For example, a resource value of true with the property "1"
     * gives false.
     */
    public boolean hasNavigationBar(Context context)
    {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = false;
        if(id > 0) {
            hasNavBar = rs.getBoolean(id);
        }
        // SystemProperties is reached through reflection. Any exception, or a property that is
        // neither "1" nor "0", leaves the resource-based answer as it was.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch(Exception e) {

        }

        return hasNavBar;

    }

    @Override
    public void initData() {

        // The label comes from the UserDao record, while the picker's preselection comes from the
        // AppPrefs index.
        TaskRecord record = UserDao.getRecord();
        int stepAims = record.getStepTarget();
        // A stored target of 0 counts as unset and shows 5000, which is picker index 3.
        if (stepAims == 0) stepAims = 5000;
        stepNumView.setText(stepAims+"");

    }
}
