/*
 * Builds the feed ad controller for one position from a string-array resource. Item 0 is a key for
 * the stored config that MediationUtils.parseAds turns into candidates. If that yields none,
 * fallbackAd tries item 1 as a csj feed id and then item 2 as a tx native id; either may also be a
 * mediation id. The candidates become a MediationAdChain, while an empty array or any thrown
 * exception gives an EmptyAd instead.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.midenix.ads.AdType;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class FeedAdLoader {

    public static AdController createAd(Context context, int adArrResId) {
        try {
            String[] ids = context.getResources().getStringArray(adArrResId);
            if (ids.length == 0) {
                return new EmptyAd();
            }
            ArrayList<MediationAd> ads = MediationUtils.parseAds(context, ids[0], MediationUtils.TYPE_FEED);
            if (ads == null) {
                ads = new ArrayList<>();
            }
            if (ads.isEmpty()) {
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
            // Item 1 takes precedence over item 2. Reading past the end of a short array throws,
            // is caught here and yields null, so the chain gets no entries.
            if (!TextUtils.isEmpty(ids[1])) {
                if (MediationUtils.isMediationId(ids[1])) {
                    return MediationUtils.buildAd(MediationUtils.TYPE_FEED, ids[1]);
                } else {
                    return new MediationAd(AdType.CSJ_FEED, ids[1]);
                }
            } else if (!TextUtils.isEmpty(ids[2])) {
                if (MediationUtils.isMediationId(ids[2])) {
                    return MediationUtils.buildAd(MediationUtils.TYPE_FEED, ids[2]);
                } else {
                    return new MediationAd(AdType.TX_NATIVE, ids[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
