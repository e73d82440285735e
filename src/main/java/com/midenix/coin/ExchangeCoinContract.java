/*
 * Declares the view side of the exchange-coin screen's MVP pair, with no methods.
 */
package com.midenix.coin;

import com.midenix.base.mvp.MvpView;

public class ExchangeCoinContract {

    interface View extends MvpView {
    }
}
