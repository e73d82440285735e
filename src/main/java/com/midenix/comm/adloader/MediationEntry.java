/*
 * Plain bean holding an int type code and a string value, with no checks. A new entry has type 0
 * and value null, and 0 matches none of the three codes listed below.
 */
package com.midenix.comm.adloader;

/**
 * The stored config of one ad position, kept as JSON in AdConfigStore. type says what value holds:
 * 39312 a csj id, 39313 a tx id, 39314 a comma-separated mediation list.
 */
public class MediationEntry {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
