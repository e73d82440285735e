/*
 * Implements TaskDataSource by forwarding each network call to one ApiRequestManager created per
 * instance. The sign double id is kept in the AppPrefs singleton, and the locally stored
 * TaskRecord is edited through UserDao. onDestroy disposes the request manager, so it belongs at
 * the end of the owner's lifetime.
 */
package com.midenix.task.data;

import android.content.Context;

import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.comm.prefs.AppPrefs;

import java.util.List;

public class TaskDataSourceImpl implements TaskDataSource {

    private Context context;
    private ApiRequestManager netClient;
    private AppPrefs appPrefs;


    /**
     * The request manager is created only here, so after onDestroy any later call goes to the same
     * disposed client.
     */
    public TaskDataSourceImpl(Context context) {
        this.context = context;
        netClient = new ApiRequestManager();
        appPrefs = AppPrefs.getInstance();
    }

    @Override
    public void loadTaskList(ResultCallback<List<DailyTask>> callback) {
        netClient.getTaskList(callback);
    }

    @Override
    public void loadSignTaskInfo(ResultCallback<SignTaskInfo> callback) {
        netClient.getSignTaskInfo(callback);
    }

    @Override
    public void postSignTask(ResultCallback<TaskDetail> callback) {
        netClient.signTask(callback);
    }

    @Override
    public void loadSignInfo(ResultCallback<SignInfo> callback) {
        netClient.getSignInfo(callback);
    }

    @Override
    public void onDestroy() {
        if (netClient != null) {
            netClient.dispose();
        }
    }

    @Override
    public void postDailyTask(int taskId, int taskType, ResultCallback<DailyTask> callback) {
        netClient.postDailyTask(taskId, taskType, callback);
    }

    @Override
    public void saveSignDoubleId(int id) {
        appPrefs.setSignDoubleId(id);
    }

    @Override
    public void receiveTask(int taskId, ResultCallback<TaskDetail> callback) {
        netClient.receiveTask(taskId, callback);
    }

    @Override
    public int getSignDoubleId() {
        return appPrefs.getSignDoubleId();
    }

    @Override
    public void rewardDouble(int id, int type, int amount, ResultCallback<LoginResponse> callback) {
        netClient.rewardDouble(id, type, amount,callback);
    }

    /**
     * Does nothing when no record is stored. Otherwise it copies the user id, sign-in day count
     * and sign-in timestamp from the response and writes the record back, so response must be
     * non-null whenever a record exists.
     */
    @Override
    public void saveSignRecord(LoginResponse response) {
        TaskRecord record = UserDao.getRecord();
        if (record == null) {
            return;
        }
        record.setUserId(response.getUserId());
        record.setSignDays(response.getSignInDays());
        record.setSignTime(response.getSignInTimestamp());
        UserDao.updateRecord(record);
    }

    /**
     * Stores the given id as the record's status and saves it; like saveSignRecord, it skips when
     * there is no record.
     */
    @Override
    public void cancelTask(int id) {
        TaskRecord record = UserDao.getRecord();
        if(record == null){
            return;
        }
        record.setStatus(id);
        UserDao.updateRecord(record);
    }

}
