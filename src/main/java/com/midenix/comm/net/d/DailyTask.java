/*
 * Describes one daily task from the server. JSON-mapped fields (id, title, description, gold and
 * money rewards, status, image) sit beside two unannotated ints, iconId and itemType, which the
 * client can fill in through setters. Most setters return void, but setItemType returns this so
 * that it can be chained.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyTask implements Serializable {

    /**
     * Has no SerializedName, so under Gson its JSON key is the field name iconId.
     */
    private int iconId;

    private int itemType;

    @SerializedName("task_id")
    private int taskId;//任务Id

    @SerializedName("title")
    private String title;//标题

    @SerializedName("descr")
    private String des;//描述

    @SerializedName("award_gold")
    private int awardGold;

    /**
     * The money reward is kept as a string while the gold reward is an int, so any arithmetic on
     * it needs parsing first.
     */
    @SerializedName("award_rmb")
    private String awardRMB;

    @SerializedName("status")
    private int status;

    @SerializedName("img_url")
    private String imgUrl;

    public int getAwardGold() {
        return awardGold;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl(){
        return imgUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The output is labelled TaskResponse rather than with the class name, and it leaves out
     * imgUrl.
     */
    @Override
    public String toString() {
        return "TaskResponse{" +
                "taskId=" + taskId +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", awardGold=" + awardGold +
                ", awardRMB='" + awardRMB + '\'' +
                ", status=" + status +
                ", itemType=" + itemType +
                ", iconId=" + iconId +
                '}';
    }

    public void setAwardGold(int awardGold) {
        this.awardGold = awardGold;
    }

    public String getAwardRMB() {
        return awardRMB;
    }

    public String getDes() {
        return des;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setAwardRMB(String awardRMB) {
        this.awardRMB = awardRMB;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Unlike the other setters, this one returns the same object, so a newly built task can be
     * configured in one expression.
     */
    public DailyTask setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getIconId() {
        return iconId;
    }
}
