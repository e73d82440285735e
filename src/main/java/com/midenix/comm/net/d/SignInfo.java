/*
 * Holds sign-in state: a day count plus two int flags mapped from is_sign and is_double. The flags
 * stay raw ints, so callers compare values rather than test booleans.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private int days;

    @SerializedName("is_sign")
    private int isSign;

    @SerializedName("is_double")
    private int isDouble;

    /**
     * The output is labelled SignResponse rather than with the class name.
     */
    @Override
    public String toString() {
        return "SignResponse{" +
                "days=" + days +
                ", isSign=" + isSign +
                ", isDouble=" + isDouble +
                '}';
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }
}
