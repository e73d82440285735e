package com.midenix.task;

import com.midenix.base.mvp.MvpPresenter;
import com.midenix.base.mvp.MvpView;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.SignTaskInfo;

import java.util.List;

/**
 * 任务相关接口契约
 */
public class TaskContract {

    interface TaskView extends MvpView {
        void showTaskList(List<DailyTask> task);

        void showEmptyView();

        /**
         * day is 1-based and counts on past the week; (day - 1) % 7 indexes the sign view's gold
         * list.
         */
        void onGoldRewardClaimed(int taskId, int day);

        void showUserInfo(TaskRecord record);

        /**
         * totalSignDays arrives already reduced modulo 7. doubleStatus carries the sign status,
         * where 0 enables claiming.
         */
        void showSignInfo(int taskId,
                          List<Integer> signGolds,
                          int todayHasSign,
                          int doubleStatus,
                          int totalSignDays);

        void onSignDayClick(int coinNum);

        /**
         * Called after an ad reward claim succeeds. The value is later passed to onSignDayClick
         * when the ad closes.
         */
        void markAwaitingAd(int gold);
    }

    interface TaskPresenter extends MvpPresenter<TaskView> {
        void claimSignReward(int taskId);

        void claimTaskReward(int taskId, int taskType);

        void claimAdReward(int taskId, int gold, int type);
        void loadSignInfo(SignTaskInfo info);
        /**
         * Returns -1 once an ad reward claim has succeeded.
         */
        int getSignDoubleId();
        void loadUserInfo();
        void loadTaskList();
        void getSignTaskInfo();
        void postSignTask();
        void loadAll();
    }
}
