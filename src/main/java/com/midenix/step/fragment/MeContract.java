/*
 * Pairs the Me tab's view setters with a presenter that checks login, loads the user and loads
 * stats. Coins reach the view as an int, and money reaches it as a String.
 */
package com.midenix.step.fragment;

import com.midenix.base.mvp.MvpPresenter;
import com.midenix.base.mvp.MvpView;

/**
 * Me tab contract: the view shows the user and the balances, the presenter reads them from the
 * stored user row.
 */
public interface MeContract {

    interface View extends MvpView {
        void refreshUser();

        void setUserDesc(String desc);

        void setAvatar(String avatarUrl);

        void setUserName(String name);

        void setCoinSize(int coinSize);

        void setMoneySize(String moneySize);
    }

    interface Presenter extends MvpPresenter<View> {
        boolean isLogin();

        void loadUserInfo();

        void loadStats();
    }
}
