/*
 * Remote configuration values; each field has a default in its initializer, so a fresh instance is
 * usable before any server data arrives. A deserializer that calls the no-argument constructor, as
 * Gson does when one exists, keeps those defaults for any key missing from the payload.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ConfigInfo implements Serializable {

    @SerializedName("landingpage_video")
    private String landingpageVideo = "0";

    public String getLandingpageVideo() {
        return landingpageVideo;
    }

    public void setLandingpageVideo(String landingpageVideo) {
        this.landingpageVideo = landingpageVideo;
    }

    /**
     * Has no initializer, so it stays 0 when the key is absent.
     */
    @SerializedName("coin_dialog_inter_probability")
    private int coinDialogInterProbability;

    public int getCoinDialogInterProbability() {
        return coinDialogInterProbability;
    }

    public void setCoinDialogInterProbability(int coinDialogInterProbability) {
        this.coinDialogInterProbability = coinDialogInterProbability;
    }

    @SerializedName("cooling_time")
    private int coolingTime = 3600;

    public int getCoolingTime() {
        return coolingTime;
    }

    public void setCoolingTime(int coolingTime) {
        this.coolingTime = coolingTime;
    }

    @SerializedName("strategy_path")
    private String strategyPath = "";

    public String getStrategyPath() {
        return strategyPath;
    }

    public void setStrategyPath(String strategyPath) {
        this.strategyPath = strategyPath;
    }

    /**
     * Held as a string rather than a number, so callers must parse it; the default is the text
     * "20".
     */
    @SerializedName("step_percent")
    private String stepPercent = "20";

    public String getStepPercent() {
        return stepPercent;
    }

    public void setStepPercent(String stepPercent) {
        this.stepPercent = stepPercent;
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the default throws
     * UnsupportedOperationException while set still works. A deserialized list replaces this
     * default.
     */
    @SerializedName("random_range")
    private List<Integer> randomRange = Arrays.asList(1, 15);

    public List<Integer> getRandomRange() {
        return randomRange;
    }

    public void setRandomRange(List<Integer> randomRange) {
        this.randomRange = randomRange;
    }
}
