/*
 * Presenter for StepLimitView; it adds nothing to BasePresenter.
 */
package com.midenix.coin;

import com.midenix.base.mvp.BasePresenter;

public class StepLimitPresenter extends BasePresenter<StepLimitContract.StepLimitView> {
}
