/*
 * Wraps one int target step as a request body, read through a getter and written through a setter
 * that returns this.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class StepRequest implements Serializable {

    /**
     * 要设置的步数
     */
    private int target_step;

    public int getTargetStep() {
        return target_step;
    }

    public StepRequest setTargetStep(int targetStep) {
        target_step = targetStep;
        return this;
    }
}
