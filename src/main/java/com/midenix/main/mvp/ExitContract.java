/*
 * Declares the public exit-dialog view type that ExitPresenter is bound to.
 */
package com.midenix.main.mvp;

import com.midenix.base.mvp.MvpView;

/**
 * 退出挽留弹窗契约
 */
public class ExitContract {

    public interface ExitView extends MvpView {
    }
}
