/*
 * A no-op AdController: it drops the listener, so no callback ever fires, and isReady always
 * returns false. The loaders return it for an empty id array or a thrown exception.
 */
package com.midenix.comm.adloader;

import android.view.ViewGroup;

import com.midenix.ads.AdConfig;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;

public class EmptyAd implements AdController {


    @Override
    public void show(ViewGroup container) {

    }

    @Override
    public void showWithConfig(ViewGroup container, AdConfig adConfig) {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setListener(AdCallback listener) {

    }

    @Override
    public void destroy() {

    }
}
