/*
 * Builds the reward ad controller from a string-array resource. Item 0 keys the stored config that
 * parseAds reads for TYPE_REWARD. If that yields nothing, item 1 is used, as a mediation id or
 * else as a plain CSJ_REWARD id. The result is a MediationAdChain, or an EmptyAd for an empty
 * array or any exception.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.midenix.ads.AdType;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class RewardAdLoader {

    public static AdController createAd(Context context, int adArrResId) {
        try {
            String[] ids = context.getResources().getStringArray(adArrResId);
            if (ids.length == 0) {
                return new EmptyAd();
            }
            ArrayList<MediationAd> ads = MediationUtils.parseAds(context, ids[0], MediationUtils.TYPE_REWARD);
            if (ads == null) {
                ads = new ArrayList<>();
            }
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
            // Only item 1 is consulted. In a one-item array this read throws, is caught and gives
            // null, leaving the chain empty.
            if (!TextUtils.isEmpty(ids[1])) {
                //如果是MediationId
                if (MediationUtils.isMediationId(ids[1])) {
                    return MediationUtils.buildAd(MediationUtils.TYPE_REWARD, ids[1]);
                } else {
                    return new MediationAd(AdType.CSJ_REWARD, ids[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


}
