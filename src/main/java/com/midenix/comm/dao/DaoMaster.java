package com.midenix.comm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import e.b.a.l.f_2;

public class DaoMaster extends e.b.a.b_2 {
  /**
   * Raising this sends existing databases through the upgrade hook. With DevOpenHelper that drops
   * every table and all stored rows.
   */
  public static final int SCHEMA_VERSION = 4;

  public DaoMaster(SQLiteDatabase db) {
    this(new f_2(db));
  }

  /**
   * Drops underlying database table using DAOs.
   */
  public static void dropAllTables(e.b.a.l.a_2 db, boolean ifExists) {
    UserDao.dropTable(db, ifExists);
    StepDao.dropTable(db, ifExists);
  }

  /**
   * DaoSession looks up each DAO class registered here by class. A new DAO must be added here and
   * also to the create and drop lists.
   */
  public DaoMaster(e.b.a.l.a_2 db) {
    super(db, SCHEMA_VERSION);
    a(UserDao.class);
    a(StepDao.class);
  }

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(e.b.a.l.a_2 db, boolean ifNotExists) {
    UserDao.createTable(db, ifNotExists);
    StepDao.createTable(db, ifNotExists);
  }

  @Override
  public DaoSession c() {
    return new DaoSession(a, e.b.a.m.d_2.Session, this.c);
  }

  /**
   * Drops all tables on upgrade.
   * Convenience method using a {@link DevOpenHelper}.
   */
  public static DaoSession newDevSession(Context context, String name) {
    e.b.a.l.a_2 db = new DevOpenHelper(context, name).b();
    return new DaoMaster(db).c();
  }

  @Override
  public DaoSession a(e.b.a.m.d_2 type) {
    return new DaoSession(a, type, this.c);
  }

  /**
   * Drops all tables on upgrade.
   */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    @Override
    public void a(e.b.a.l.a_2 db, int oldVersion, int newVersion) {
      String s = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
      // Tables are dropped with ifExists true so a missing table does not stop the upgrade before
      // everything is recreated.
      dropAllTables(db, true);
      a(db);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }
  }

  /**
   * Calls {@link DaoMaster#createAllTables(e.b.a.l.a_2, boolean)} when the database is created.
   */
  public static abstract class OpenHelper extends e.b.a.l.b_2 {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void a(e.b.a.l.a_2 db) {
      createAllTables(db, false);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }
  }

}
