/*
 * Turns a string-array resource of ad ids into an ad controller. Entry 0 goes to MediationUtils as
 * splash mediation config. Only when that yields no ads does parseAdConfig try entries 1 and 2.
 * The resulting list, possibly empty, is wrapped in a MediationAdChain. An empty array or any
 * exception gives an EmptyAd instead.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.midenix.ads.AdType;
import com.midenix.ads.base.AdController;

import java.util.ArrayList;

public class AdConfigLoader {
  public static AdController loadAds(Context context, int adArrResId) {
    try {
      String[] adIds = context.getResources().getStringArray(adArrResId);
      if (adIds.length == 0) {
        return new EmptyAd();
      }

      ArrayList<MediationAd> mediationAds = MediationUtils.parseAds(context, adIds[0], MediationUtils.TYPE_SPLASH);
      // A null result is replaced here so that both the fallback check and the chain get a list.
      if (mediationAds == null) {
        mediationAds = new ArrayList<>();
      }

      if (mediationAds.isEmpty()) {
        MediationAd mediationAd = parseAdConfig(adIds);
        if (mediationAd != null) {
          mediationAds.add(mediationAd);
        }
      }

      return new MediationAdChain(context, mediationAds);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return new EmptyAd();
  }

  /**
   * Entry 1 wins over entry 2. An array too short for the index throws, and the catch turns that
   * into null.
   */
  private static MediationAd parseAdConfig(String[] adIds) {
    try {
      if (!TextUtils.isEmpty(adIds[1])) {
        if (MediationUtils.isMediationId(adIds[1])) {
          return MediationUtils.buildAd(MediationUtils.TYPE_SPLASH, adIds[1]);
        } else {
          return new MediationAd(AdType.CSJ_FEED, adIds[1]);
        }
      }

      if (!TextUtils.isEmpty(adIds[2])) {
        if (MediationUtils.isMediationId(adIds[2])) {
          return MediationUtils.buildAd(MediationUtils.TYPE_SPLASH, adIds[2]);
        } else {
          return new MediationAd(AdType.TX_NATIVE, adIds[2]);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return null;
  }
}
