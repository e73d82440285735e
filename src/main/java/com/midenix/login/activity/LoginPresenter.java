/*
 * The login presenter is bound to LoginView and adds nothing to BasePresenter.
 */
package com.midenix.login.activity;

import com.midenix.base.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
}
