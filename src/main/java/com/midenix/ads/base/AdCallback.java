/*
 * Every method is abstract, so each listener must implement all seven events, even ones it does
 * not use.
 */
package com.midenix.ads.base;

/**
 * Events of one ad, passed from the platform wrappers through MediationAdChain to the caller.
 */
public interface AdCallback {

    void onAdLoaded();

    void onAdFailed(int errorCode, String msg);

    void onAdShow();

    void onReward();

    void onAdClicked();

    void onAdSkip();

    void onAdClosed();
}
