package com.midenix.task.data;

import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.TaskDetail;

import java.util.List;

/**
 * Task and sign-in data access. Network loads report through ResultCallback, while sign days and
 * sign records are kept locally.
 */
public interface TaskDataSource {

    /**
     * 每日任务列表
     */
    void loadTaskList(ResultCallback<List<DailyTask>> callback);

    void loadTaskInfo(ResultCallback<SignTaskInfo> callback);

    void loadTaskDetailList(ResultCallback<TaskDetail> callback);

    void loadRewards(ResultCallback<SignInfo> callback);

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * @param questionTaskId 任务 id
     * @param page       页数
     * @param callback     回调
     */
    void loadTaskItems(int questionTaskId, int page, ResultCallback<DailyTask> callback);

    /**
     * Pairs with getSignDays; both read and write the same stored value.
     */
    void saveSignDays(int signDays);

    /**
     * 保存签到记录
     */
    void saveSignRecord(LoginResponse response);

    /**
     * 任务详情
     */
    void loadTaskDetail(int pageId, ResultCallback<TaskDetail> callback);

    int getSignDays();

    /**
     * 签到记录
     * @param year 年
     * @param month 月
     */
    void loadSignRecords(int year,int month,int page,ResultCallback<LoginResponse> callback);

    /**
     * Writes id into the stored task record; does nothing when no record exists.
     */
    void cancelTask(int id);
}
