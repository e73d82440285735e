/*
 * Declares the view side of the check-in screen's MVP pair, with no methods of its own.
 */
package com.midenix.coin;

import com.midenix.base.mvp.MvpView;

public class CheckInContract {

    interface View extends MvpView {
    }
}
