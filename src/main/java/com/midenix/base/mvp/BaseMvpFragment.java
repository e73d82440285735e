/*
 * The presenter is built in onCreate, which runs before onCreateView, so initViews and loadData
 * can already use it. The same unchecked cast needs the subclass to implement V.
 */
package com.midenix.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page with a presenter, created once the page is attached; the page ends the presenter itself.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.view = (V) this;
        }
    }

    protected abstract P createPresenter();
}
