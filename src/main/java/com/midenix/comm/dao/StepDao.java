/*
 * Maps StepRecord objects to rows of STEP_RECORD for greenDAO. Properties names the columns,
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement, and
 * readKey and readEntity rebuild entities from a cursor. The column order id, date, step must be
 * the same in all four places, because slots and offsets are positional.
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
 * DAO for table "STEP_RECORD", one {@link StepRecord} per date.
 * Written by hand in the form greenDAO's generator gives, since no generator runs in this build.
 */
public class StepDao extends AbstractDao<StepRecord, Long> {

    public static final String TABLENAME = "STEP_RECORD";

    /**
     * Properties of entity StepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n here is cursor offset + n in readEntity and statement slot n + 1 in
         * bindValues; for example Step is ordinal 2, read at offset + 2 and bound at slot 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
    }

    public StepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op on an existing table instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"STEP\" INTEGER NOT NULL);"); // 2: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepRecord entity) {
        // Clears the previous entity's bindings first, so a null id or date leaves its slot as
        // NULL rather than the old value. A NULL id lets AUTOINCREMENT assign a new one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        // step is a primitive int and is always bound; a record that was never set stores 0, which
        // satisfies NOT NULL.
        stmt.bindLong(3, entity.getStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepRecord entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepRecord readEntity(Cursor cursor, int offset) {
        StepRecord entity = new StepRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StepRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without an isNull test, since the STEP column is declared NOT NULL.
        entity.setStep(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepRecord entity, long rowId) {
        // Writes the new row id back into the entity, so hasKey and later replaces treat it as
        // stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepRecord entity) {
        // Unlike getKey, this dereferences entity and throws NullPointerException for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
