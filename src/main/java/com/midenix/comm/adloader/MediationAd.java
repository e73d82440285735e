/*
 * Plain holder pairing an AdType with an id string. The empty constructor leaves both null until
 * the setters run; nothing here checks either value.
 */
package com.midenix.comm.adloader;

import com.midenix.ads.AdType;

/**
 * One ad to try in a MediationAdChain: its platform type and its platform id.
 */
public class MediationAd {

    private AdType type;
    private String id;

    public MediationAd() {
    }

    public MediationAd(AdType type, String id) {
        this.type = type;
        this.id = id;
    }

    public AdType getType() {
        return type;
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
