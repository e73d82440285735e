/*
 * Presenter for the check-in view; it adds nothing to BasePresenter.
 */
package com.midenix.coin;

import com.midenix.base.mvp.BasePresenter;

public class CheckInPresenter extends BasePresenter<CheckInContract.View> {
}
