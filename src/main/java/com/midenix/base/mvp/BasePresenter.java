/*
 * start and onDestroy do nothing here, and subclasses override what they need; view stays null
 * until the screen assigns it.
 */
package com.midenix.base.mvp;

/**
 * Holds the screen it works for; the screen's base class fills view when it creates the presenter.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V view;

    public void start() {
    }

    @Override
    public void onDestroy() {
    }
}
