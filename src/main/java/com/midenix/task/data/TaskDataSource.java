package com.midenix.task.data;

import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.TaskDetail;

import java.util.List;

/**
 * Task and sign-in data access. Network loads report through ResultCallback, while the sign
 * double id and sign records are kept locally.
 */
public interface TaskDataSource {

    /**
     * 每日任务列表
     */
    void loadTaskList(ResultCallback<List<DailyTask>> callback);

    void loadSignTaskInfo(ResultCallback<SignTaskInfo> callback);

    void postSignTask(ResultCallback<TaskDetail> callback);

    void loadSignInfo(ResultCallback<SignInfo> callback);

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * @param taskId   任务 id
     * @param taskType 领取方式
     * @param callback 回调
     */
    void postDailyTask(int taskId, int taskType, ResultCallback<DailyTask> callback);

    /**
     * Pairs with getSignDoubleId; both read and write the same stored value.
     */
    void saveSignDoubleId(int id);

    /**
     * 保存签到记录
     */
    void saveSignRecord(LoginResponse response);

    /**
     * 任务详情
     */
    void receiveTask(int taskId, ResultCallback<TaskDetail> callback);

    int getSignDoubleId();

    void rewardDouble(int id, int type, int amount, ResultCallback<LoginResponse> callback);

    /**
     * Writes id into the stored task record; does nothing when no record exists.
     */
    void cancelTask(int id);
}
