/*
 * Presenter for the red-bag view; it adds nothing to BasePresenter.
 */
package com.midenix.coin;

import com.midenix.base.mvp.BasePresenter;

public class RedBagPresenter extends BasePresenter<RedBagContract.View> {
}
