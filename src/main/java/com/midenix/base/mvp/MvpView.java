/*
 * onPageReady is a default no-op, so a screen implements it only when it needs it.
 */
package com.midenix.base.mvp;

/**
 * The view side of a screen; each screen's contract extends it.
 */
public interface MvpView {

    default void onPageReady() {
    }
}
