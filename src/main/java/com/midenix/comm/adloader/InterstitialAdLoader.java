/*
 * Builds the interstitial ad controller from a string-array resource in the same way as the feed
 * loader. Item 0 keys the stored config read by parseAds; if that yields nothing, item 1 and then
 * item 2 are used. A plain id in either slot becomes CSJ_INTER. The result is a MediationAdChain,
 * or an EmptyAd for an empty array or any exception.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.midenix.ads.AdType;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class InterstitialAdLoader {


    public static AdController createAd(Context context, int adArrResId) {
        try {
            String[] ids = context.getResources().getStringArray(adArrResId);
            if (ids.length == 0) {
                return new EmptyAd();
            }
            // For interstitials parseAds builds ads only from mediation lists: a stored single csj
            // or tx id gives an empty list here, and the fallback is used.
            ArrayList<MediationAd> ads = MediationUtils.parseAds(context, ids[0], MediationUtils.TYPE_INTERSTITIAL);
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
        try {
            // Reading past the end of a short array throws and is caught below, returning null and
            // leaving the chain empty.
            if (!TextUtils.isEmpty(ids[1])) {

                if (MediationUtils.isMediationId(ids[1])) {
                    return MediationUtils.buildAd(MediationUtils.TYPE_INTERSTITIAL, ids[1]);
                } else {
                    return new MediationAd(AdType.CSJ_INTER, ids[1]);
                }
            } else if (!TextUtils.isEmpty(ids[2])) {

                if (MediationUtils.isMediationId(ids[2])) {
                    return MediationUtils.buildAd(MediationUtils.TYPE_INTERSTITIAL, ids[2]);
                } else {
                    return new MediationAd(AdType.CSJ_INTER, ids[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
