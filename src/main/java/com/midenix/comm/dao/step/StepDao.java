/*
 * Static helpers over the step table. saveStep updates the row for a date or creates one,
 * getLastRecord picks the row with the greatest date text, and getTotalStep sums every row.
 */
package com.midenix.comm.dao.step;

import com.midenix.base.util.DateUtil;
import com.midenix.comm.CommApplication;
import com.midenix.comm.dao.StepRecord;

/**
 * Daily step rows, one per date, over CommApplication's database session.
 */
public class StepDao {

    private static com.midenix.comm.dao.StepDao dao() {
        return CommApplication.getDatabase().getStepDao();
    }

    /**
     * Stores the steps of a date, replacing what that date held.
     */
    public static void saveStep(int steps, String date) {
        // Looks the date up first so one row per date is kept. A found row keeps its id and
        // insertOrReplace replaces it; a new row has a null id and is inserted.
        StepRecord record = dao().queryBuilder()
                .where(com.midenix.comm.dao.StepDao.Properties.Date.eq(date)).limit(1).unique();
        if (record == null) {
            record = new StepRecord();
            record.setDate(date);
        }
        record.setStep(steps);
        dao().insertOrReplace(record);
    }

    public static void saveTodayStep(int steps) {
        saveStep(steps, DateUtil.getToday());
    }

    /**
     * The row of the latest date, or null when nothing is stored.
     */
    public static StepRecord getLastRecord() {
        // Sorts the date text as strings, so the latest date comes first only if dates are stored
        // in a form that sorts by time, such as year-month-day.
        return dao().queryBuilder().orderDesc(com.midenix.comm.dao.StepDao.Properties.Date)
                .limit(1).unique();
    }

    /**
     * The steps of all stored dates added up.
     */
    public static int getTotalStep() {
        // Sums into an int over every row; an empty table gives 0.
        int total = 0;
        for (StepRecord record : dao().loadAll()) {
            total += record.getStep();
        }
        return total;
    }
}
