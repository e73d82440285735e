/*
 * Links a task id to a list of integer rewards, mapped from task_id and reward. The list has no
 * initializer, so it is null when the key is absent.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignTaskInfo implements Serializable {

    @SerializedName("task_id")
    private int taskId;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public List<Integer> getReward() {
        return reward;
    }

    public void setReward(List<Integer> reward) {
        this.reward = reward;
    }

    @SerializedName("reward")
    private List<Integer> reward;
}
