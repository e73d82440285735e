/*
 * The app's main screen. It pairs a ViewPager with a three-item bottom bar, and each one selects
 * the other. The pages come from router-injected providers, and the middle item carries a badge
 * driven by UnclaimedCountEvent. initData checks the stored update info. Back presses open
 * ExitActivity, whose bus codes 272 and 280 come back through onEvent to select tab 1 or finish
 * this activity.
 */
package com.midenix.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.mvp.BaseMvpActivity;
import com.midenix.base.mvp.BasePresenter;
import com.midenix.base.mvp.MvpView;
import com.midenix.base.util.AppUtils;
import com.midenix.base.util.DensityUtil;
import com.midenix.base.util.SpanUtil;
import com.midenix.base.util.StatusBarUtil;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.model.UnclaimedCountEvent;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.provider.IHomeProvider;
import com.midenix.comm.provider.IMeProvider;
import com.midenix.comm.provider.ITaskProvider;
import com.midenix.main.adapter.VpAdapter;
import com.midenix.update.UpdateDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/lib_main/MainActivity")
public class MainActivity extends BaseMvpActivity<MvpView, BasePresenter<MvpView>>
{
    private ViewPager viewPager;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * Filled in the order home, task, me, matching the bar's walk, money and me items. A null
     * provider leaves the pager with fewer pages than the bar has items.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @Autowired(name = "/lib_home/HomeFragment")
    IHomeProvider homeProvider;
    private Fragment homeFragment;

    @Autowired(name = "/lib_me/MeFragment")
    IMeProvider meProvider;
    private Fragment meFragment;

    @Autowired(name = "/lib_task/TaskFragment")
    ITaskProvider taskProvider;
    private Fragment taskFragment;
    private View statusView;
    /**
     * Badge on the money item. It is created with a placeholder text, then hidden until
     * updateBadge gets a positive count.
     */
    TextBadgeItem tabBadge;

    @Override
    protected BasePresenter<MvpView> createPresenter()
    {
        // This screen uses no presenter.
        return null;
    }

    private void checkUpdate()
    {
        // With no stored update info, no dialog is shown.
        if (AppPrefs.getInstance().getUpdate() == null)
        {
            return;
        }
        String url = AppPrefs.getInstance().getUpdate().getPath();
        String updateDesc = AppPrefs.getInstance().getUpdate().getContent();

        // Both thresholds default to 1. If the forced value fails to parse, the latest value is
        // never read. Any version code of at least 1 then gets no dialog.
        int forceVersion = 1;
        int optionalVersion = 1;

        try
        {
            forceVersion = Integer.parseInt(AppPrefs.getInstance().getUpdate().getForceVersion());
            optionalVersion = Integer.parseInt(AppPrefs.getInstance().getUpdate().getLatestVersion());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // A version below the forced threshold gets only the forced dialog.
        if (AppUtils.getVersionCode(this) < forceVersion)
        {
            UpdateDialog.showForceUpdate(this, url, updateDesc);
        }
        else if (AppUtils.getVersionCode(this) < optionalVersion)
        {
            // For example, with version code 5, forced "3" and latest "7": 5 < 3 fails and 5 < 7
            // holds, so the optional dialog is shown.
            UpdateDialog.showOptionalUpdate(this, url, updateDesc);
        }
    }


    @Override
    public void initView()
    {
        StatusBarUtil.setTransparent(this);
        viewPager = findViewById(R.id.view_pager);
        bottomNavigationBar = findViewById(R.id.nv);
        statusView = findViewById(R.id.status_view);

        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // The spacer takes the status bar's height, because the status bar is made transparent and
        // content would otherwise sit under it.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);

        // A limit of 3 keeps every page of a three-page pager alive instead of rebuilding it on
        // each switch.
        viewPager.setOffscreenPageLimit(3);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.addItem(
                new BottomNavigationItem(R.mipmap.main_walk_active, getResources().getString(R.string.main_item_walk)).setInactiveIconResource(R.mipmap.main_walk));

        tabBadge = new TextBadgeItem();
        // The number is padded with spaces and set at 10sp white, the same format updateBadge uses
        // for real counts.
        tabBadge.setBackgroundColorResource(R.color.main_active).setText(SpanUtil.highlight(" 4 ", " 4 ", DensityUtil.sp2px(10.0f), Color.WHITE, -1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)).setTextColor(Color.WHITE).
                setGravity(Gravity.TOP | Gravity.END);
        tabBadge.setHideOnSelect(false);

        bottomNavigationBar.addItem(
                new BottomNavigationItem(R.mipmap.main_money_active, getResources().getString(R.string.main_item_money)).setInactiveIconResource(R.mipmap.main_money).
                        setBadgeItem(tabBadge));

        bottomNavigationBar.addItem(
                new BottomNavigationItem(R.mipmap.main_me_active, getResources().getString(R.string.main_item_me)).setInactiveIconResource(R.mipmap.main_me));

        bottomNavigationBar.setActiveColor(R.color.main_active);
        bottomNavigationBar.setInActiveColor(R.color.main_normal);
        bottomNavigationBar.initialise();
        // Hidden once bound, without the animation that initialise would run for a hidden badge.
        tabBadge.hide(false);


        // Providers that the router did not resolve stay null, and their pages are left out.
        if (homeProvider != null)
        {
            homeFragment = homeProvider.getHomeFragment();
        }
        if (meProvider != null)
        {
            meFragment = meProvider.getMeFragment();
        }
        if (taskProvider != null)
        {
            taskFragment = taskProvider.getTaskFragment();
        }
        if (homeFragment != null)
        {
            fragments.add(homeFragment);
        }
        if (taskFragment != null)
        {
            fragments.add(taskFragment);
        }
        if (meFragment != null)
        {
            fragments.add(meFragment);
        }

        VpAdapter adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(int position)
            {

            }

            @Override
            public void onTabSelected(int position)
            {
                viewPager.setCurrentItem(position);
                // The status spacer is shown only for the first page (see shouldShowStatusView).
                statusView.setVisibility(shouldShowStatusView(position) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(int lastSelectedPosition)
            {
            }
        });

        // Swiping the pager selects the matching bar item, mirroring the tab listener above.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                bottomNavigationBar.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Selecting tab 0 runs the tab listener, so the status spacer's visibility is set for the
        // first page before the adapter is attached.
        bottomNavigationBar.selectTab(0);
        viewPager.setAdapter(adapter);
        // Reward ads are set up with the reward_coin_ad_ids array.
        RewardAdManager.getInstance().init(this,R.array.reward_coin_ad_ids);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public void initData()
    {
        checkUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back never finishes this activity directly. The exit screen decides, and code 280
        // finishes it.
        ARouter.getInstance().build("/lib_main/ExitActivity").navigation();
    }

    @Override
    public <T> void onEvent(BusEvent<T> event)
    {
        super.onEvent(event);
        // Code 272 selects the money tab, which the tab listener turns into a page change. Code
        // 280 closes the app's main screen.
        if (event.getCode() == 272)
        {
            bottomNavigationBar.selectTab(1);
        }
        else if (event.getCode() == 280)
        {
            finish();
        }
    }

    /**
     * Delivered on the main thread because the handler changes the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnclaimedCountEvent(UnclaimedCountEvent event)
    {
        updateBadge(event.getCount());
    }

    private void updateBadge(int count)
    {
        // For example, count 3 becomes " 3 ". Zero or a negative count hides the badge instead.
        if (count > 0)
        {
            String target = " " + count + " ";
            tabBadge.setText(SpanUtil.highlight(target, target, DensityUtil.dp2px(10.0f), Color.WHITE, -1, Spanned.SPAN_INCLUSIVE_INCLUSIVE));
            tabBadge.show(false);
        }
        else
        {
            tabBadge.hide(false);
        }
    }

    /**
     * 判断是否展示顶部的statusview
     */
    private boolean shouldShowStatusView(int pos)
    {
        // Only the first page shows the spacer. Position 1 and all higher positions hide it.
        if (pos == 0)
        {
            return true;
        }
        else if (pos == 1)
        {
            return false;
        }
        else
        {
            return false;
        }
    }
}
