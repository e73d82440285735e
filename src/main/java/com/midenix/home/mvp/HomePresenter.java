package com.midenix.home.mvp;

import com.midenix.base.mvp.BasePresenter;

/**
 * 首页Presenter：首页的数据都来自本地存储和事件，没有需要它做的事
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {
}
