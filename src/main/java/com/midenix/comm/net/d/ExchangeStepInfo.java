/*
 * Holds a single int step value, with a plain getter and setter.
 */
package com.midenix.comm.net.d;

import java.io.Serializable;

public class ExchangeStepInfo implements Serializable {

    private int step;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
