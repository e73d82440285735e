/*
 * Groups the home screen's view type, which HomePresenter is typed against.
 */
package com.midenix.home.mvp;

import com.midenix.base.mvp.MvpView;

/**
 * 首页契约：首页视图不需要额外的方法
 */
public interface HomeContract {

    interface HomeView extends MvpView {
    }
}
