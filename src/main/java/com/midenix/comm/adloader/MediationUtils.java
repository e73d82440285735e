/*
 * Turns stored ad configuration into lists of MediationAd entries. saveAdConfig writes a JSON
 * entry for each ad position id; its type code says whether the value is a mediation list, a csj
 * id or a tx id. parseAds reads that entry back for a requested ad kind and returns the ads to
 * try, in order. Mediation ids have the form platform_kind_id: isMediationId tests for that form,
 * and buildAd splits it into platform, kind and the bare id that becomes the ad's id.
 */
package com.midenix.comm.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.midenix.ads.AdLog;
import com.midenix.ads.AdType;
import com.midenix.base.util.log.Logger;
import com.midenix.comm.ads.body.AdBodyItem;

import java.util.ArrayList;
import java.util.List;

public class MediationUtils {


    private static final String TAG = "d";

    /**
     * Groups: platform csj or tx, kind n, rv or i, then the rest as the id. Example: csj_rv_abc
     * gives csj, rv and abc.
     */
    private static final String MEDIATION_ID_PATTERN = "(csj|tx)_(n|rv|i)_(.+)";

    /**
     * Ad kinds passed as adType. parseAds tells reward and feed apart for single csj or tx ids,
     * and buildAd treats splash differently from the rest, but only for kind i.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_REWARD = 3;
    static final int TYPE_INTERSTITIAL = 0;
    static final int TYPE_SPLASH = 4;


    public static void saveAdConfig(List<AdBodyItem> adBodyItems) {
        for (AdBodyItem item : adBodyItems) {
            // Items without an id are skipped, since the id is the storage key.
            if (TextUtils.isEmpty(item.getId())) {
                continue;
            }

            Logger.debug("ads", item.getId());
            Logger.debug("ads", item.getMediationList());

            // Priority: a mediation list wins over a csj id, which wins over a tx id. If none is
            // set, the entry is still stored, with no type or value set here.
            MediationEntry entry = new MediationEntry();
            if (!TextUtils.isEmpty(item.getMediationList())) {
                entry.setType(39314);
                entry.setValue(item.getMediationList());
            } else if (!TextUtils.isEmpty(item.getCsjId())) {
                entry.setType(39312);
                entry.setValue(item.getCsjId());
            } else if (!TextUtils.isEmpty(item.getTxId())) {
                entry.setType(39313);
                entry.setValue(item.getTxId());
            }
            AdConfigStore.getInstance().put(item.getId(), new Gson().toJson(entry));
        }
    }


    public static ArrayList<MediationAd> parseAds(Context context, String adId, int adType) {
        ArrayList<MediationAd> ads = new ArrayList<>();

        try {
            // Null means nothing is configured for this id: the id is empty, nothing is stored, or
            // the JSON parses to null. The loaders treat null like an empty list.
            if (TextUtils.isEmpty(adId)) {
                return null;
            }

            String json = AdConfigStore.getInstance().get(adId);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            AdLog.log(TAG, "获取数据==>" + adId + "===>" + json);


            MediationEntry entry = new Gson().fromJson(json, MediationEntry.class);

            if (entry == null) {
                return null;
            }

            // A single csj id yields an ad only for reward and feed requests; any other kind gets
            // an empty list.
            if (entry.getType() == 39312) {
                MediationAd ad = null;
                if (adType == TYPE_REWARD) {
                    ad = new MediationAd(AdType.CSJ_REWARD, entry.getValue());
                } else if (adType == TYPE_FEED) {
                    ad = new MediationAd(AdType.CSJ_FEED, entry.getValue());
                }

                if (ad != null) {
                    ads.add(ad);
                }
            } else if (entry.getType() == 39313) {
                // A single tx id maps feed to TX_NATIVE and reward to TX_REWARD; any other kind
                // gets an empty list.
                MediationAd ad = null;

                if (adType == TYPE_FEED) {
                    ad = new MediationAd(AdType.TX_NATIVE, entry.getValue());
                } else if (adType == TYPE_REWARD) {
                    ad = new MediationAd(AdType.TX_REWARD, entry.getValue());
                }

                if (ad != null) {
                    ads.add(ad);
                }
            } else if (entry.getType() == 39314) {
                String mediationList = entry.getValue();
                // Comma-separated values give one candidate each, in order, and values that do not
                // match the pattern are dropped. Example: csj_n_a,bad,tx_n_b yields two ads, a csj
                // feed and then a tx native.
                if (mediationList.contains(",")) {
                    String[] split = mediationList.split(",");
                    for (String mediationId : split) {
                        if (isMediationId(mediationId)) {
                            MediationAd ad = buildAd(adType, mediationId);
                            if (ad.getId() != null) {
                                ads.add(ad);
                            }
                        }
                    }
                } else {
                    if (isMediationId(mediationList)) {
                        MediationAd ad = buildAd(adType, mediationList);
                        if (ad.getId() != null) {
                            ads.add(ad);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // An exception stops parsing and returns whatever was added so far, which may be an
            // empty list.
            e.printStackTrace();
        }


        return ads;
    }

    /**
     * type matters only for kind "i": TYPE_SPLASH gives a splash ad and anything
     * else an interstitial. An unknown platform or kind leaves the type unset while the id is
     * still set.
     */
    public static MediationAd buildAd(int type, String mediation_id) {
        MediationAd ad = new MediationAd();
        // Each replaceAll rewrites a match with one group. The pattern is unanchored, so text
        // before a match survives in every result: xcsj_n_a gives platform xcsj, which matches
        // neither branch below, so the type stays unset.
        String mediation_plat = mediation_id.replaceAll(MEDIATION_ID_PATTERN, "$1");
        String mediation_type = mediation_id.replaceAll(MEDIATION_ID_PATTERN, "$2");
        mediation_id = mediation_id.replaceAll(MEDIATION_ID_PATTERN, "$3");

        AdLog.log(TAG, "mediation_plat=" + mediation_plat);
        AdLog.log(TAG, "mediation_type=" + mediation_type);
        AdLog.log(TAG, "mediation_id=" + mediation_id);

        ad.setId(mediation_id);

        if (mediation_plat.equals("csj")) {
            if (mediation_type.equals("n")) {
                ad.setType(AdType.CSJ_FEED);
            } else if (mediation_type.equals("rv")) {
                ad.setType(AdType.CSJ_REWARD);
            } else if (mediation_type.equals("i")) {
                if (type == TYPE_SPLASH) {
                    ad.setType(AdType.CSJ_SPLASH);
                } else {
                    ad.setType(AdType.CSJ_INTER);

                }
            }
        } else if (mediation_plat.equals("tx")) {
            if (mediation_type.equals("n")) {
                ad.setType(AdType.TX_NATIVE);
            } else if (mediation_type.equals("rv")) {
                ad.setType(AdType.TX_REWARD);
            }
        }
        return ad;

    }

    public static boolean isMediationId(String id) {
        // replaceAll returns a string with no match unchanged, so inequality means the pattern
        // matched somewhere. Example: csj_i_abc becomes csj and counts as a mediation id, while an
        // id without a platform_kind_ part stays equal and does not.
        return !id.equals(id.replaceAll(MEDIATION_ID_PATTERN, "$1"));
    }
}
