/*
 * Holds LoginView, the package-private view type that LoginPresenter binds to.
 */
package com.midenix.login.activity;

import com.midenix.base.mvp.MvpView;

/**
 * 登录页契约
 */
public class LoginContract {

    interface LoginView extends MvpView {
    }
}
