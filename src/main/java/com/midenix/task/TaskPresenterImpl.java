/*
 * Turns repository results into TaskView calls for the task page. loadAll starts the task list,
 * the sign data and the local user record. On the sign path, loadSignTaskInfo leads into
 * loadSignInfo, so the view gets the task id and golds from one response and the sign status and
 * days from the other. Each claim reloads the task list on success. The repository also stores a
 * sign double id, which postSignTask sets and claimAdReward clears to -1. Most failure callbacks
 * do nothing; only a failed task list shows the empty view.
 */
package com.midenix.task;

import android.content.Context;

import com.midenix.base.mvp.BasePresenter;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.task.data.TaskDataSource;
import com.midenix.task.data.TaskDataSourceImpl;
import com.midenix.task.data.source.TaskIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务页面数据逻辑
 */
public class TaskPresenterImpl extends BasePresenter<TaskContract.TaskView> implements TaskContract.TaskPresenter {

    private Context context;
    /**
     * Built in the constructor from the context; every data call and every save goes through it.
     */
    private TaskDataSource repository;

    public TaskPresenterImpl(Context context) {
        this.context = context;
        repository = new TaskDataSourceImpl(context);
    }

    @Override
    public int getSignDoubleId() {
        return repository.getSignDoubleId();
    }

    @Override
    public void loadUserInfo() {
        // A null record skips the view update.
        TaskRecord user = UserDao.getRecord();
        if (user != null) {
            view.showUserInfo(user);
        }
    }

    @Override
    public void loadTaskList() {
        repository.loadTaskList(new ResultCallback<List<DailyTask>>() {
            @Override
            public void onFailure() {
                view.showEmptyView();
            }

            @Override
            public void onSuccess(List<DailyTask> data) {

                List<DailyTask> result = new ArrayList<>();
                // An itemType 0 entry goes first, so the view's list holds one more entry than the
                // server list and server tasks start at index 1.
                result.add(new DailyTask().setItemType(0));
                for (DailyTask task : data) {
                    // Known ids get their icon here, and other ids keep whatever icon they already
                    // had. Every server task is marked itemType 1.
                    switch (task.getTaskId()) {
                        case 1104:
                            task.setIconId(TaskIcons.ICON_STEP);
                            break;
                        case 1102:
                            task.setIconId(TaskIcons.ICON_WECHAT);
                            break;
                        case 1103:
                            task.setIconId(TaskIcons.ICON_CALENDAR);
                            break;
                        case 1101:
                            task.setIconId(TaskIcons.ICON_GIFT);
                            break;
                        case 3302:
                            task.setIconId(TaskIcons.ICON_VIDEO);
                            break;
                        default:
                            break;
                    }
                    task.setItemType(1);
                    result.add(task);
                }

                view.showTaskList(result);
            }
        });
    }

    @Override
    public void getSignTaskInfo() {
        repository.loadSignTaskInfo(new ResultCallback<SignTaskInfo>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(SignTaskInfo data) {
                // Starts the second request, keeping this response for its task id and reward
                // list.
                loadSignInfo(data);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (repository != null) {
            repository.onDestroy();
        }
    }

    @Override
    public void postSignTask() {
        repository.postSignTask(new ResultCallback<TaskDetail>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(TaskDetail detail) {
                // The record is saved before the sign record id is stored. The stored id is what
                // getSignDoubleId later returns to the sign click handler for the double reward.
                repository.saveSignRecord(detail.getUserInfo());
                // detail.getId serves both as the check-in task id and as the stored double id.
                int taskId = detail.getId();
                int signDays = detail.getUserInfo().getSignInDays();
                view.onGoldRewardClaimed(taskId, signDays);
                repository.saveSignDoubleId(taskId);
            }
        });
    }

    /**
     * 加载所有信息
     */
    @Override
    public void loadAll() {
        // The three loads start in this order with no waiting between them. loadUserInfo reads the
        // local record and calls the view directly.
        loadTaskList();
        getSignTaskInfo();
        loadUserInfo();
    }

    @Override
    public void claimTaskReward(int taskId, int taskType) {
        repository.postDailyTask(taskId, taskType, new ResultCallback<DailyTask>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(DailyTask data) {
                // A successful claim refreshes the list, so the claimed task's new status shows.
                loadTaskList();
            }
        });
    }

    @Override
    public void claimSignReward(int taskId) {
        repository.receiveTask(taskId, new ResultCallback<TaskDetail>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(TaskDetail data) {
                // The returned user info is saved before the list reloads.
                repository.saveSignRecord(data.getUserInfo());
                loadTaskList();
            }
        });
    }

    @Override
    public void claimAdReward(int taskId, int gold, int type) {
        // The repository takes type before gold, the reverse of this method's parameter order.
        repository.rewardDouble(taskId, type, gold, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse user) {
                // Clearing the id to -1 blocks a repeat double claim. markAwaitingAd then lets the
                // fragment open the exchange page when the ad closes.
                repository.saveSignDoubleId(-1);
                repository.saveSignRecord(user);
                view.markAwaitingAd(gold);
            }

            @Override
            public void onFailure() {
            }

        });
    }

    @Override
    public void loadSignInfo(SignTaskInfo info) {
        repository.loadSignInfo(new ResultCallback<SignInfo>() {
            @Override
            public void onSuccess(SignInfo signInfo) {
                int todayHasSign = signInfo.getIsSign();
                // days is reduced modulo 7 before it reaches the view, so 9 signed days arrives as
                // 2 and 7 arrives as 0.
                int totalSignDays = signInfo.getDays() % 7;
                int doubleStatus = signInfo.getIsDouble();
                // info is the SignTaskInfo captured from getSignTaskInfo. Its task id and reward
                // list are sent to the view together with this response's values.
                view.showSignInfo(info.getTaskId(), info.getReward(), todayHasSign, doubleStatus, totalSignDays);
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
