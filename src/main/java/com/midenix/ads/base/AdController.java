/*
 * Contract implemented by the native, reward-video, express and feed wrappers: loadAd fetches an
 * ad, isReady gates display, show or showWithConfig renders it, destroy releases it.
 */
package com.midenix.ads.base;

import android.view.ViewGroup;

import com.midenix.ads.AdConfig;

public interface AdController {

    void show(ViewGroup container);

    void showWithConfig(ViewGroup container, AdConfig config);

    void setListener(AdCallback listener);

    boolean isReady();

    void destroy();

    void loadAd();

}
