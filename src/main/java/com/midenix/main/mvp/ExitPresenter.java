/*
 * The exit-dialog presenter is typed to ExitView and has no behaviour of its own.
 */
package com.midenix.main.mvp;

import com.midenix.base.mvp.BasePresenter;

public class ExitPresenter extends BasePresenter<ExitContract.ExitView> {
}
