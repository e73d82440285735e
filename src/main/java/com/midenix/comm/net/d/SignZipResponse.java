/*
 * Merges the keys of SignTaskInfo (task_id, reward) and SignInfo (days, is_sign, is_double) into
 * one object, so a single payload carrying both sets of keys can be read in one pass. Each field
 * is a plain value with a getter and setter, and toString prints all five.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignZipResponse implements Serializable {

    @SerializedName("task_id")
    private int taskId;

    /**
     * Stays null when the payload omits reward. getReward returns the stored list itself, so
     * changes made to it show through.
     */
    @SerializedName("reward")
    private List<Integer> reward;

    private int days;

    @SerializedName("is_sign")
    private int isSign;

    @SerializedName("is_double")
    private int isDouble;

    public void setReward(List<Integer> reward) {
        this.reward = reward;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public String toString() {
        return "SignZipResponse{" +
                "taskId=" + taskId +
                ", reward=" + reward +
                ", days=" + days +
                ", isSign=" + isSign +
                ", isDouble=" + isDouble +
                '}';
    }

    public int getDays() {
        return days;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public List<Integer> getReward() {
        return reward;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
