/*
 * One-method callback; onAdClose takes no arguments and returns nothing.
 */
package com.midenix.ads.base;

public interface AdCloseListener {
    void onAdClose();
}
