/*
 * greenDAO schema entry point for the user and step tables at schema version 4. The constructor
 * registers both DAO classes into daoConfigMap, and every session made by newSession shares that
 * map and the database. OpenHelper creates both tables when the database is first made.
 * DevOpenHelper answers any version change by dropping both tables and recreating them, so stored
 * rows are lost on upgrade.
 */
package com.midenix.comm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
  public static final int SCHEMA_VERSION = 4;

  public DaoMaster(SQLiteDatabase db) {
    // Wraps the raw Android database in greenDAO's Database abstraction, then delegates to the
    // main constructor.
    this(new StandardDatabase(db));
  }

  /**
   * Drops underlying database table using DAOs.
   */
  public static void dropAllTables(Database db, boolean ifExists) {
    // With ifExists true, the drop does not fail when a table was never created.
    UserDao.dropTable(db, ifExists);
    StepDao.dropTable(db, ifExists);
  }

  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(UserDao.class);
    registerDaoClass(StepDao.class);
  }

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(Database db, boolean ifNotExists) {
    UserDao.createTable(db, ifNotExists);
    StepDao.createTable(db, ifNotExists);
  }

  @Override
  public DaoSession newSession() {
    // Uses Session identity scope, so an entity loaded twice within one session resolves to the
    // same cached object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  /**
   * Drops all tables on upgrade.
   * Convenience method using a {@link DevOpenHelper}.
   */
  public static DaoSession newDevSession(Context context, String name) {
    Database db = new DevOpenHelper(context, name).getWritableDb();
    return new DaoMaster(db).newSession();
  }

  @Override
  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  /**
   * Drops all tables on upgrade.
   */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      // The drop must come first, because onCreate calls createAllTables with ifNotExists false
      // and would fail on tables that still exist.
      dropAllTables(db, true);
      onCreate(db);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }
  }

  /**
   * Calls {@link DaoMaster#createAllTables(Database, boolean)} when the database is created.
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      createAllTables(db, false);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }
  }

}
