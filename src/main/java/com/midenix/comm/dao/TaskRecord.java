/*
 * Entity mirroring the one TASK_RECORD row: a Long id filled on insert, nullable strings and int
 * counters that default to 0. It holds no logic. UserDao maps its fields by position, so a new
 * field needs a column, a Property and matching bind and read lines there.
 */
package com.midenix.comm.dao;

/**
 * The one cached user row, copied from the server's user info. Stored by {@link UserDao}.
 */
public class TaskRecord {

    /**
     * Null before the first insert, so insertOrReplace adds a row; once it is set, the same row is
     * replaced.
     */
    private Long id;
    /**
     * Primitive int, so a record never given a user id stores 0 rather than NULL.
     */
    private int userId;
    /**
     * The WeChat openid of a bound account; empty while the user is not logged in.
     */
    private String token;
    private String nickname;
    private String avatar;
    private int coin;
    /**
     * Money as the server formats it, e.g. "0.35".
     */
    private String money;
    private int stepTarget;
    private int signDays;
    private int signTime;
    private int status;
    private int taskCount;
    /**
     * 1 while the newcomer red bag may still be opened, 0 once it is spent.
     */
    private int redBagState;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getSignTime() {
        return signTime;
    }

    public void setSignTime(int signTime) {
        this.signTime = signTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getRedBagState() {
        return redBagState;
    }

    public void setRedBagState(int redBagState) {
        this.redBagState = redBagState;
    }
}
