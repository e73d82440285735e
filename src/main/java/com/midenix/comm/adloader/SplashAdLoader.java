/*
 * Builds the splash controller from a string-array resource, asking parseAds for TYPE_NATIVE
 * candidates. fallbackAd always returns null, so when parseAds gives nothing the chain is empty,
 * loads nothing and never reports ready. An empty array or any exception gives an EmptyAd.
 */
package com.midenix.comm.adloader;

import android.content.Context;

import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class SplashAdLoader {

    public static AdController createAd(Context context, int adArrResId) {
        try {
            String[] ids = context.getResources().getStringArray(adArrResId);

            if (ids.length == 0) {
                return new EmptyAd();
            }
            // With TYPE_NATIVE, a mediation id of kind i becomes CSJ_INTER, since buildAd gives
            // CSJ_SPLASH only for TYPE_SPLASH.
            ArrayList<MediationAd> ads = MediationUtils.parseAds(context, ids[0], MediationUtils.TYPE_NATIVE);
            if (ads == null) {
                ads = new ArrayList<>();
            }
            //如果说list为空 就用老的，相当于 做一个兼容
            if (ads.isEmpty()) {
                //兼容老版本
                MediationAd oldOne = fallbackAd(ids);
                if (oldOne != null) {
                    ads.add(oldOne);
                }
            }

            return new MediationAdChain(context, ads);
        } catch (Exception e) {
            e.printStackTrace();
            return new EmptyAd();
        }

    }

    private static MediationAd fallbackAd(String[] ids) {
        return null;
    }
}
