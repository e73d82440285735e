/*
 * The presenter contract holds only a teardown hook, which BaseMvpActivity calls on destroy.
 */
package com.midenix.base.mvp;

public interface MvpPresenter<V extends MvpView> {

    void onDestroy();
}
