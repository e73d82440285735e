/*
 * Entity for one STEP_RECORD row. id is null until greenDAO inserts the row and sets it, and step
 * defaults to 0. The schema does not make date unique; one row per date is kept only by the lookup
 * in the step StepDao's saveStep.
 */
package com.midenix.comm.dao;

/**
 * Steps counted on one date (one row per date). Stored by {@link StepDao}.
 */
public class StepRecord {

    private Long id;
    private String date;
    private int step;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
