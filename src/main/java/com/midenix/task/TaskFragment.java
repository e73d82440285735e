/*
 * Shows the daily task page: a header with balance, gold and a seven-day sign strip sits above a
 * RecyclerView of tasks, and TaskPresenterImpl drives all of it. Each onResume asks the presenter
 * to load everything, and the presenter fills the header and list through the show methods. Task
 * taps go through onReceiveClick, which picks a handler by task id; the handler either starts the
 * task (status 0) or claims its reward through CoinRouter. Rewarded ads share the awaitingAd and
 * pendingAdGold fields with the presenter's markAwaitingAd callback, so the exchange page opens
 * only when the reward was confirmed before the ad closed.
 */
package com.midenix.task;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.base.bus.BusManager;
import com.midenix.base.mvp.BaseMvpFragment;
import com.midenix.base.util.CalendarTime;
import com.midenix.base.util.SpanUtil;
import com.midenix.base.util.StringUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.base.util.permission.PermissionHelper;
import com.midenix.comm.adloader.RewardAdManager;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.model.StepSettingEvent;
import com.midenix.comm.model.UnclaimedCountEvent;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.prefs.AppPrefs;
import com.midenix.comm.router.CoinRouter;
import com.midenix.comm.util.CalendarHelper;
import com.midenix.task.adapter.TaskAdapter;
import com.midenix.task.adapter.TaskItemDelegate;
import com.midenix.task.weight.SignStepView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到任务
 */

public class TaskFragment extends BaseMvpFragment<TaskContract.TaskView, TaskPresenterImpl>
        implements TaskContract.TaskView, TaskItemDelegate.OnReceiveClickListener {

    /**
     * Set from todayHasSign in showSignInfo; setUserVisibleHint reads it to decide whether to post
     * today's sign task.
     */
    private boolean signedToday;
    private TextView totalMoneyText;
    private TextView goldNumText;
    private TextView makeMoneyText;
    private TextView signButton;
    private TextView signTipsText;

    private SignStepView signStepView;
    private View headerView;
    private ConstraintLayout emptyView;

    /**
     * Holds the step-setting task id between the tap that opens settings and the StepSettingEvent
     * that claims it; it stays 0 until such a tap happens.
     */
    private int pendingTaskId;
    /**
     * Copy of doubleStatus from showSignInfo. It starts at -1, so taps on the sign strip do
     * nothing until sign info has loaded, because the click handler needs 0.
     */
    private int signStatus = -1;

    private RecyclerView recyclerView;
    /**
     * Refilled in place by showSignInfo; the sign strip click handler indexes it by signed day.
     */
    private List<Integer> signGolds = new ArrayList<>();
    /**
     * This same list object was handed to TaskAdapter at construction, and showTaskList refills it
     * instead of reassigning the field. Index 0 holds the presenter's itemType 0 entry.
     */
    private List<DailyTask> taskList = new ArrayList<>();

    private TaskAdapter taskAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    // 广告等待状态
    private boolean awaitingAd = false;
    /**
     * Set together with awaitingAd by markAwaitingAd, and read only by onAdClosed in showRewardAd.
     */
    private int pendingAdGold = 0;

    /**
     * 标记任务项为"加载中"并刷新 UI
     */
    private void markItemLoading(int position) {
        // Here position is a data index. The wrapper's header takes wrapper position 0, so data
        // index 2 is notified as wrapper item 3.
        taskAdapter.getDatas().get(position).setStatus(3);
        headerAndFooterWrapper.notifyItemChanged(position + 1);
    }

    /**
     * 打开新手福利页面
     */
    private void openNewbieGift() {
        CoinRouter.openRedBag();
        reportEvent("zhuanzhuan_click_task_xinrenfuli_toget");
    }

    private void initHeaderViews() {
        totalMoneyText = headerView.findViewById(R.id.task_header_total_money);
        goldNumText = headerView.findViewById(R.id.task_header_gold_num);
        makeMoneyText = headerView.findViewById(R.id.task_header_make_money);
        signButton = headerView.findViewById(R.id.task_header_sign_btn);
        signTipsText = headerView.findViewById(R.id.task_header_sign_tips);
        signStepView = headerView.findViewById(R.id.task_header_signView);


        // 我要赚钱按钮点击跳转
        makeMoneyText.setOnClickListener(v -> ARouter.getInstance()
                .build("/lib_browser/BrowserActivity")
                .withString("EXTRA_URL", AppPrefs.getInstance().getConfig().getStrategyPath())
                .withString("EXTRA_TITLE", getString(R.string.task_header_make_money_txt))
                .navigation());

        signStepView.setOnClickListener(v -> {
            // A claim needs both the claimable status 0 and a loaded gold list.
            if (signStatus == 0 && !signGolds.isEmpty()) {
                int signDoubleId = presenter.getSignDoubleId();
                // The signed-day count is 1-based, so 3 signed days reads signGolds.get(2). A
                // count of 0, or one past the list size, falls through with no action.
                int dayIndex = signStepView.getSignDays() - 1;
                if (dayIndex >= 0 && dayIndex < signGolds.size()) {
                    int rewardGold = signGolds.get(dayIndex);
                    // getSignDoubleId returns -1 after claimAdReward succeeds, so a second claim
                    // shows the failure toast instead of another ad.
                    if (signDoubleId != -1) {
                        showRewardAd(signDoubleId, rewardGold, 1);
                    } else {
                        ToastUtil.show(getResources().getString(R.string.task_item_fail_info));
                    }
                }
            }
        });
    }

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_fragment_main;
    }

    @Override
    protected TaskPresenterImpl createPresenter() {
        return new TaskPresenterImpl(getContext());
    }

    @Override
    public void initViews(View rootView) {
        // The header is inflated against recyclerView without attaching it, so it gets
        // RecyclerView layout params and joins the list only through the wrapper.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        recyclerView = (RecyclerView) findView(R.id.task_list);
        emptyView = (ConstraintLayout) findView(R.id.task_empty_view);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.task_item_divider_shape));
        recyclerView.addItemDecoration(dividerItemDecoration);
        taskAdapter = new TaskAdapter(getContext(), taskList, this);
        // The wrapper, not taskAdapter, is set on the RecyclerView, so list positions are data
        // indexes plus one for the header.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(taskAdapter);
        headerView = inflater.inflate(R.layout.task_header_layout, recyclerView, false);
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerView.setAdapter(headerAndFooterWrapper);

        // Must run after headerView is inflated, since every lookup in it goes through headerView.
        initHeaderViews();
    }

    @Override
    public void onGoldRewardClaimed(int taskId, int day) {
        List<Integer> goldList = signStepView.getGoldList();
        if (!goldList.isEmpty()) {
            // day is 1-based and counts on past the week. Day 1 and day 8 read goldList.get(0).
            // An empty list skips the call.
            CoinRouter.openCheckIn(goldList.get((day - 1) % 7), taskId);
        }
    }

    @Override
    public void showSignInfo(int taskId, List<Integer> signGoldsInfo, int todayHasSign, int doubleStatus, int totalDays) {
        // Refilled in place so later strip taps read the golds from the latest response.
        signGolds.clear();
        signGolds.addAll(signGoldsInfo);
        // Any non-zero doubleStatus is passed to the view as true.
        signStepView.setSignData(signGoldsInfo, totalDays, doubleStatus != 0);
        signStatus = doubleStatus;
        // Only a non-zero todayHasSign restyles the button as completed. A zero clears signedToday
        // but leaves the button's current look.
        if (todayHasSign == 0) {
            signedToday = false;
        } else {
            signedToday = true;
            signButton.setTextColor(getContext().getResources().getColor(R.color.task_item_has_receive_btn_txt_color));
            signButton.setBackgroundResource(R.drawable.task_item_btn_completed_shape);
            signButton.setText(getString(R.string.task_header_sign_btn_txt));
        }

        // totalDays arrives already reduced modulo 7. A value of 6 shows the six-day tip. Any
        // other value shows the gold at index totalDays, so 2 signed days shows
        // signGoldsInfo.get(2), and 7 reads index 0.
        if (totalDays == 6) {
            signTipsText.setText(getString(R.string.task_header_sign_tips_six_day_txt));
        } else {
            int signTips = totalDays == 7 ? signGoldsInfo.get(0) : signGoldsInfo.get(totalDays);
            signTipsText.setText(getString(R.string.task_header_sign_tips_txt, signTips));
        }
    }

    @Override
    public void onSignDayClick(int coinNum) {
        CoinRouter.openExchangeCoin(coinNum);
    }

    @Override
    public void showUserInfo(TaskRecord taskRecord) {
        String totalMoney = getContext().getResources().getString(R.string.task_header_total_money_txt, taskRecord.getMoney());
        // The formatted money string gets a span on the yuan unit text through SpanUtil before it
        // is set.
        Spannable spannable = SpanUtil.applySpan(new SpannableString(totalMoney), getString(R.string.task_header_unit_yuan), 20, false);
        totalMoneyText.setText(spannable);
        goldNumText.setText(getContext().getResources().getString(R.string.task_header_gold_num_txt, taskRecord.getCoin()));
        signStepView.setSignDay(taskRecord.getSignDays());
    }

    @Override
    public void markAwaitingAd(int gold) {
        // Called by the presenter after the ad reward request succeeds. onAdClosed consumes the
        // flag.
        awaitingAd = true;
        pendingAdGold = gold;
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void showTaskList(List<DailyTask> taskList) {
        // 隐藏空白视图
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        this.taskList.clear();
        this.taskList.addAll(taskList);
        // Both adapters are notified, and the wrapper is the one attached to the RecyclerView.
        taskAdapter.notifyDataSetChanged();
        headerAndFooterWrapper.notifyDataSetChanged();

        // Counts entries with status 0 and a non-zero id, then posts the total on the bus. For
        // example, statuses 0, 1, 0 with ids 1101, 1102, 1103 post 2.
        int unclaimedTaskCount = 0;
        for (DailyTask task : this.taskList) {
            if (task.getStatus() == 0 && task.getTaskId() != 0){
                unclaimedTaskCount++;
            }
        }
        BusManager.post(new UnclaimedCountEvent(unclaimedTaskCount));
    }

    @Override
    public void showEmptyView() {
        // 显示空白视图
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 展示激励视频广告
     */
    private void showRewardAd(final int taskId, final int gold, final int type) {
        // Cleared before the ad starts, so a flag left by an earlier ad cannot open the exchange
        // page when this ad closes.
        awaitingAd = false;
        RewardAdManager.getInstance().showAd(new RewardAdManager.RewardAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {
                // True only if claimAdReward succeeded and called markAwaitingAd before the ad
                // closed. If the response comes after closing, the flag stays set until the next
                // showRewardAd clears it.
                if (awaitingAd) {
                    awaitingAd = false;
                    onSignDayClick(pendingAdGold);
                }
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onRewardEarned() {
                // The sign reward is claimed only once the ad reports that the reward was earned.
                presenter.claimAdReward(taskId, gold, type);
            }
        });
    }

    @Override
    public void onReceiveClick(int position) {
        // position counts the wrapper's header, so position 3 reads taskList index 2. Position 0
        // and positions past the list return early.
        int dataIndex = position - 1;
        if (dataIndex < 0 || dataIndex >= taskList.size()) {
            return;
        }
        DailyTask task = taskList.get(dataIndex);
        int taskId = task.getTaskId();
        // Task 1103 needs the permission grant before its handler runs, and a denial does nothing.
        // Ids other than the five handled here are ignored.
        if (taskId == 1103) {
            PermissionHelper.request(getActivity(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    handleCalendarTask(task, dataIndex);
                }

                @Override
                public void onDenied() {
                /* 无需操作*/
                }
            });
        } else if (taskId == 1102) {
            handleBindWeChatTask(task, dataIndex);
        } else if (taskId == 1101) {
            openNewbieGift();
        } else if (taskId == 1104) {
            handleStepSettingTask(task, dataIndex);
        } else if (taskId == 3302) {
            handleVideoTask(task, dataIndex);
        }
    }

    private void handleVideoTask(DailyTask task, int position) {
        int taskId = task.getTaskId();
        int status = task.getStatus();
        int reward = task.getAwardGold();
        // Status 0 plays a rewarded ad and claims the task after the reward is earned; the
        // presenter then reloads the list. Any other status claims the reward directly.
        if (status == 0) {
            RewardAdManager.getInstance().showAd(new RewardAdManager.RewardAdListener() {
                @Override
                public void onAdShow() { }

                @Override
                public void onAdClosed() { }

                @Override
                public void onAdFailed() {}

                @Override
                public void onRewardEarned() {
                    presenter.claimTaskReward(taskId, 0);
                }
            });
        } else {
            // The row is shown as loading before CoinRouter receives the claim with the task's
            // award gold. The other handlers follow the same pattern.
            markItemLoading(position);
            CoinRouter.receiveTaskReward(taskId, reward);
            reportEvent("zhuanzhuan_click_task_jilishipin_get");
        }
    }

    private void handleBindWeChatTask(DailyTask task, int position) {
        int taskId = task.getTaskId();
        int status = task.getStatus();
        int reward = task.getAwardGold();

        // The record is read on every tap but used only in the status 0 branch.
        TaskRecord user = UserDao.getRecord();
        if (status == 0) {
            reportEvent("zhuanzhuan_click_task_bangdingweixin_toget");
            // Status 0 only opens login when the current user has no bound account. Otherwise the
            // tap just records the event.
            if (StringUtil.isEmpty(user.getToken())) {
                ARouter.getInstance().build("/lib_login/LoginActivity").navigation();
            }
        } else {
            markItemLoading(position);
            CoinRouter.receiveTaskReward(taskId, reward);
            reportEvent("zhuanzhuan_click_task_bangdingweixin_get");
        }
    }

    private void handleStepSettingTask(DailyTask task, int position) {
        int taskId = task.getTaskId();
        int status = task.getStatus();
        int reward = task.getAwardGold();
        if (status == 0) {
            // Kept so onStepSettingEvent can claim this task once the settings screen posts its
            // event.
            pendingTaskId = taskId;
            ARouter.getInstance().build("/lib_me/SettingActivity").withInt("StepSetEvent", 1).navigation();
            reportEvent("zhuanzhuan_click_task_shezhibushu_toget");
        } else {
            markItemLoading(position);
            CoinRouter.receiveTaskReward(taskId, reward);
            reportEvent("zhuanzhuan_click_task_shezhibushu_get");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepSettingEvent(StepSettingEvent event) {
        // Runs on the main thread and claims whatever id the last step-task tap stored.
        presenter.claimTaskReward(pendingTaskId, 0);
    }

    private void handleCalendarTask(DailyTask task, int position) {
        int status = task.getStatus();
        int taskId = task.getTaskId();
        int reward = task.getAwardGold();
        if (status == 0) {
            reportEvent("zhuanzhuan_click_task_qiandaotixing_toget");
            String title = getContext().getResources().getString(R.string.task_item_sign_calendar_title);
            String description = getContext().getResources().getString(R.string.task_item_sign_calendar_des);
            // Two calendar events are added, at CalendarTime.getStart and CalendarTime.getEnd.
            // Only the first result decides whether the task is claimed or the failure toast
            // shows.
            boolean eventAdded = CalendarHelper.addEvent(getContext(), title, description, CalendarTime.getStart());
            CalendarHelper.addEvent(getContext(), title, description, CalendarTime.getEnd());
            if (eventAdded) {
                presenter.claimTaskReward(taskId, 0);
            } else {
                ToastUtil.show(getContext().getResources().getString(R.string.task_item_sign_calendar_des_fail));
            }
        } else {
            markItemLoading(position);
            CoinRouter.receiveTaskReward(taskId, reward);
            reportEvent("zhuanzhuan_click_task_qiandaotixing_get");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its repository once the fragment itself is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // signStepView stays null until initViews runs, so the lifecycle and visibility callbacks
        // all check it.
        if (signStepView != null) {
            signStepView.stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the task list, the sign info and the user info.
        presenter.loadAll();
        if (signStepView != null) {
            signStepView.startAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (signStepView != null) {
            signStepView.finishAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportEvent("zhuanzhuan_click_page");
            presenter.loadUserInfo();
            if (signStepView != null) {
                signStepView.startAnimation();
            }
            // Becoming visible posts today's sign only while signedToday is false. On success the
            // presenter opens the check-in page through onGoldRewardClaimed.
            if (!signedToday) {
                presenter.postSignTask();
            }
        } else {
            if (signStepView != null) {
                signStepView.finishAnimation();
            }
        }
    }
}
