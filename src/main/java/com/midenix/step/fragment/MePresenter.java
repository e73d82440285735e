/*
 * Reads the stored TaskRecord from UserDao again on every call and pushes it to the view. A user
 * counts as logged in only when the record exists and its token is non-empty.
 */
package com.midenix.step.fragment;

import com.midenix.base.mvp.BasePresenter;
import com.midenix.base.util.StringUtil;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;

public class MePresenter extends BasePresenter<MeContract.View> implements MeContract.Presenter {


    private TaskRecord record;


    @Override
    public boolean isLogin() {
        record = UserDao.getRecord();

        // A null record or an empty token both mean logged out.
        return record != null && !StringUtil.isEmpty(record.getToken());

    }

    @Override
    public void loadUserInfo() {
        record = UserDao.getRecord();
        if (record != null && !StringUtil.isEmpty(record.getToken())) {
            // 用户信息
            String userName;
            if (StringUtil.isEmpty(record.getNickname())) {
                // A user with no nickname is shown as "用户" followed by the id; for example, userId
                // 42 becomes "用户42".
                userName = "用户" + record.getUserId();
            } else {
                userName = record.getNickname();
            }
            view.setUserName(userName);
            view.setAvatar(record.getAvatar());
        } else {
            view.setUserName("点击登录");
            // The empty avatar URL makes the fragment show the placeholder and keep the login row
            // clickable.
            view.setAvatar("");
        }
    }

    @Override
    public void loadStats() {

        record = UserDao.getRecord();
        if (record != null) {
            // 积分
            view.setCoinSize(record.getCoin());
            // 金额
            view.setMoneySize(record.getMoney());

        } else {
            // With no record the balances show as 0 and "0.0".
            view.setCoinSize(0);
            // 金额
            view.setMoneySize("0.0");
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
