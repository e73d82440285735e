/*
 * Carries a step count and a reward amount as a request body; each setter returns the same object,
 * so both values can be set in one chained expression.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class BallRequest implements Serializable {

    private int step;

    private int reward;

    public int getReward() {
        return reward;
    }

    public int getStep() {
        return step;
    }

    public BallRequest setReward(int reward) {
        this.reward = reward;
        return this;
    }

    public BallRequest setStep(int step) {
        this.step = step;
        return this;
    }
}
