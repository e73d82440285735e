/*
 * Holds the user record returned at login. It covers identity (user id, openid, nickname, avatar,
 * device id, platform, package name), balances (gold and money totals), sign-in progress, a target
 * step and a task count. No field carries a SerializedName, so under Gson each JSON key is the
 * snake-case field name while the accessors use camel case. ExchangeResult and TaskDetail nest
 * this class as their user record.
 */
package com.midenix.comm.net.d;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    private String avatar_url;

    private int gold_total;

    private int is_new_user;

    private String nickname;

    /**
     * The money total is kept as text, unlike the int gold total, so it must be parsed before any
     * arithmetic.
     */
    private String rmb_total;

    private int sign_in_days;

    private int user_id;

    private String openid;
    private String package_name;
    /**
     * This is a 32-bit int, so its largest value is 2147483647. Under Gson, a larger number in the
     * payload fails to parse instead of wrapping.
     */
    private int sign_in_timestamp;
    private int platform;
    private String device_id;
    private int target_step;
    /**
     * How many daily tasks the user has claimed.
     */
    private int task_count;

    public int getTaskCount() {
        return task_count;
    }

    public void setTaskCount(int taskCount) {
        this.task_count = taskCount;
    }

    public void setTargetStep(int targetStep) {
        this.target_step = targetStep;
    }

    public int getTargetStep() {
        return target_step;
    }

    public String getPackageName() {
        return package_name;
    }

    public void setPackageName(String packageName) {
        this.package_name = packageName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    /**
     * Lists every field except target_step, so that value never appears in logged output.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "avatar_url='" + avatar_url + '\'' +
                ", gold_total=" + gold_total +
                ", is_new_user=" + is_new_user +
                ", nickname='" + nickname + '\'' +
                ", rmb_total='" + rmb_total + '\'' +
                ", sign_in_days=" + sign_in_days +
                ", user_id=" + user_id +
                ", openid='" + openid + '\'' +
                ", package_name='" + package_name + '\'' +
                ", sign_in_timestamp=" + sign_in_timestamp +
                ", platform=" + platform +
                ", device_id='" + device_id + '\'' +
                ", task_count=" + task_count +
                '}';
    }

    public int getGoldTotal() {
        return gold_total;
    }

    public void setGoldTotal(int goldTotal) {
        this.gold_total = goldTotal;
    }

    /**
     * Returns the raw int from the payload; no conversion to a boolean happens here.
     */
    public int getIsNewUser() {
        return is_new_user;
    }

    public void setIsNewUser(int isNewUser) {
        this.is_new_user = isNewUser;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRmbTotal() {
        return rmb_total;
    }

    public void setRmbTotal(String rmbTotal) {
        this.rmb_total = rmbTotal;
    }

    public int getSignInDays() {
        return sign_in_days;
    }

    public void setSignInDays(int signInDays) {
        this.sign_in_days = signInDays;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public int getSignInTimestamp() {
        return sign_in_timestamp;
    }

    public void setSignInTimestamp(int signInTimestamp) {
        this.sign_in_timestamp = signInTimestamp;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar_url = avatarUrl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }


}
