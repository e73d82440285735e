/*
 * Maps TaskRecord to TASK_RECORD for greenDAO. Properties lists thirteen columns by ordinal,
 * createTable and dropTable manage the schema, bindValues fills a statement and readEntity
 * rebuilds an entity. The order id, userId, token, nickname, avatar, coin, money, stepTarget,
 * signDays, signTime, status, taskCount, redBagState must match in all four, since slots and
 * cursor offsets are positional.
 */
package com.midenix.comm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_RECORD", the one cached user row ({@link TaskRecord}).
 * Written by hand in the form greenDAO's generator gives, since no generator runs in this build.
 */
public class UserDao extends AbstractDao<TaskRecord, Long> {

    public static final String TABLENAME = "TASK_RECORD";

    /**
     * Properties of entity TaskRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n equals cursor offset + n and statement slot n + 1; for example Coin is ordinal
         * 5, read at offset + 5 and bound at slot 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Coin = new Property(5, int.class, "coin", false, "COIN");
        public final static Property Money = new Property(6, String.class, "money", false, "MONEY");
        public final static Property StepTarget = new Property(7, int.class, "stepTarget", false, "STEP_TARGET");
        public final static Property SignDays = new Property(8, int.class, "signDays", false, "SIGN_DAYS");
        public final static Property SignTime = new Property(9, int.class, "signTime", false, "SIGN_TIME");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property TaskCount = new Property(11, int.class, "taskCount", false, "TASK_COUNT");
        public final static Property RedBagState = new Property(12, int.class, "redBagState", false, "RED_BAG_STATE");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, repeated calls leave an existing table and its rows untouched;
        // without it, CREATE on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int field of TaskRecord is NOT NULL here, which matches the unconditional bindLong
        // calls; only the four text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"TOKEN\" TEXT," + // 2: token
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"COIN\" INTEGER NOT NULL," + // 5: coin
                "\"MONEY\" TEXT," + // 6: money
                "\"STEP_TARGET\" INTEGER NOT NULL," + // 7: stepTarget
                "\"SIGN_DAYS\" INTEGER NOT NULL," + // 8: signDays
                "\"SIGN_TIME\" INTEGER NOT NULL," + // 9: signTime
                "\"STATUS\" INTEGER NOT NULL," + // 10: status
                "\"TASK_COUNT\" INTEGER NOT NULL," + // 11: taskCount
                "\"RED_BAG_STATE\" INTEGER NOT NULL);"); // 12: redBagState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes the cached user row with it; with ifExists false, a missing
        // table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskRecord entity) {
        // Clears the earlier entity's bindings; without this, a null field here would keep the
        // previous row's value instead of writing NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so the insert writes NULL and SQLite assigns the next
        // AUTOINCREMENT id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, and an int that was never set goes in as 0.
        stmt.bindLong(2, entity.getUserId());

        // Each nullable string is bound only when it is non-null; otherwise its slot stays NULL.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindLong(6, entity.getCoin());

        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(7, money);
        }
        stmt.bindLong(8, entity.getStepTarget());
        stmt.bindLong(9, entity.getSignDays());
        stmt.bindLong(10, entity.getSignTime());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getTaskCount());
        // Slot 13 is the last column; a column added to the table needs its bind here at slot 14.
        stmt.bindLong(13, entity.getRedBagState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskRecord entity) {
        // Adapts the platform SQLiteStatement so this overload reuses the binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskRecord readEntity(Cursor cursor, int offset) {
        TaskRecord entity = new TaskRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskRecord entity, int offset) {
        // The id and text columns test isNull first, so a NULL value becomes null rather than a
        // default; NOT NULL int columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoin(cursor.getInt(offset + 5));
        entity.setMoney(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStepTarget(cursor.getInt(offset + 7));
        entity.setSignDays(cursor.getInt(offset + 8));
        entity.setSignTime(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setTaskCount(cursor.getInt(offset + 11));
        entity.setRedBagState(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskRecord entity, long rowId) {
        // Stores the new row id in the entity, so a later insertOrReplace replaces this row rather
        // than adding another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskRecord entity) {
        // Null-safe, unlike hasKey, which dereferences entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskRecord entity) {
        // False for a record that was never inserted, because its id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
