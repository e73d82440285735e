/*
 * Base for server-backed screens without a presenter. createPresenter returns null and initData is
 * empty, while loadData is a hook called at the end of onCreate.
 */
package com.midenix.comm.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.midenix.base.mvp.BasePresenter;
import com.midenix.base.mvp.MvpView;
import com.midenix.base.util.ToastUtil;

/**
 * A server-backed screen without a presenter; loadData runs once the screen is set up.
 */
public abstract class BaseNetActivity extends BaseNetMvpActivity<MvpView, BasePresenter<MvpView>> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned, so a subclass's loadData sees the views and
        // listeners the parent set up.
        loadData();
    }

    @Override
    protected BasePresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    public void loadData() {
    }

    protected void showError(String message) {
        ToastUtil.show(message);
    }
}
