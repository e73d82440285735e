/*
 * Static access to the single cached user row. getRecord reads at most one row and updateRecord
 * writes it back by insert-or-replace.
 */
package com.midenix.comm.dao.manager;

import com.midenix.comm.CommApplication;
import com.midenix.comm.dao.TaskRecord;

/**
 * The one cached user row, read and written through CommApplication's database session.
 */
public class UserDao {

    /**
     * Null until the first login has stored the row.
     */
    public static TaskRecord getRecord() {
        // limit(1) keeps unique() from throwing when more than one row exists; the first row
        // returned is the one used.
        return CommApplication.getDatabase().getUserDao().queryBuilder().limit(1).unique();
    }

    /**
     * Inserts the row when it has no id yet, otherwise replaces it.
     */
    public static void updateRecord(TaskRecord record) {
        CommApplication.getDatabase().getUserDao().insertOrReplace(record);
    }
}
