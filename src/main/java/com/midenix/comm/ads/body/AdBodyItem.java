/*
 * Serializable record of one ad position with only getters: its id, a mediation list and two
 * single ids. Nothing in the class sets the fields, so each stays null unless it is filled from
 * outside, for example by deserialization.
 */
package com.midenix.comm.ads.body;

import java.io.Serializable;

/**
 * One ad position: its id (the first item of an ad-id array) and the ad ids to use for it.
 */
public class AdBodyItem implements Serializable {

    private String id;

    /**
     * Comma-separated ids such as "csj_rv_123,tx_rv_456", tried in this order.
     */
    private String mediation_list;

    private String csj_id;

    private String tx_id;

    public String getId() {
        return id;
    }

    public String getMediationList() {
        return mediation_list;
    }

    public String getCsjId() {
        return csj_id;
    }

    public String getTxId() {
        return tx_id;
    }
}
