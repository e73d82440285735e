/*
 * Open helper for the greenDAO database. Its upgrade step only adds tables that are missing, and
 * existing tables keep their rows and their current columns.
 */
package com.midenix.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midenix.comm.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. Unlike DaoMaster.DevOpenHelper it keeps the stored rows on an upgrade
 * and only creates the tables that are missing.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // true requests IF NOT EXISTS, so tables that are already present are left as they are.
        DaoMaster.createAllTables(db, true);
    }
}
