/*
 * Declares the view side of the red-bag screen's MVP pair, with no methods.
 */
package com.midenix.coin;

import com.midenix.base.mvp.MvpView;

public class RedBagContract {

    interface View extends MvpView {
    }
}
