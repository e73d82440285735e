/*
 * Carries a gold amount and an int mode through chaining setters; there are no getters, so the
 * values leave only through serialization.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class GoldRequest implements Serializable {

    private int gold;

    private int mode;

    public GoldRequest setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public GoldRequest setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
