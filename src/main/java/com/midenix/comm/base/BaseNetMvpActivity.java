/*
 * Base for MVP screens that call the server. Each instance owns an ApiRequestManager, adds an
 * initListener hook that runs after the parent's onCreate, and disposes the manager in onDestroy.
 */
package com.midenix.comm.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.midenix.base.mvp.BaseMvpActivity;
import com.midenix.base.mvp.BasePresenter;
import com.midenix.base.mvp.MvpView;
import com.midenix.comm.net.ApiRequestManager;

/**
 * A screen that calls the server through its own apiManager, whose pending calls are disposed
 * with the screen. initListener runs after initView and initData.
 */
public abstract class BaseNetMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * Created per screen object, so the calls made through it belong to this screen alone and end
     * with its dispose.
     */
    protected ApiRequestManager apiManager = new ApiRequestManager();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate returns, so subclasses bind listeners only once the parent's
        // setup is complete.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiManager.dispose();
    }

    @Override
    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Thin wrapper over findViewById; it returns null when id is not in the current layout.
     */
    protected View findView(int id) {
        return findViewById(id);
    }

    protected void closePage() {
        finish();
    }
}
