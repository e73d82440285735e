/*
 * Names the six ad kinds that AdFactory maps to a wrapper; a null type is handled there as
 * unknown.
 */
package com.midenix.ads;

/**
 * Platform and kind of an ad, as named by a mediation id: csj = Pangle, tx = Tencent GDT.
 */
public enum AdType {
    CSJ_REWARD, CSJ_FEED, CSJ_INTER, CSJ_SPLASH, TX_NATIVE, TX_REWARD
}
