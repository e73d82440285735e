/*
 * Presenter for the exchange-coin view; it adds nothing to BasePresenter.
 */
package com.midenix.coin;

import com.midenix.base.mvp.BasePresenter;

public class ExchangeCoinPresenter extends BasePresenter<ExchangeCoinContract.View> {
}
