/*
 * Declares StepLimitView, the view side of the step-limit screen's MVP pair, with no methods.
 */
package com.midenix.coin;

import com.midenix.base.mvp.MvpView;

public class StepLimitContract {

    interface StepLimitView extends MvpView {
    }
}
