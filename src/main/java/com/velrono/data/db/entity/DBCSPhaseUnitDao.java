/*
 * Persists DBCSPhaseUnit through greenDAO's AbstractDao in a table with just an _id column. The
 * two bindValues overloads write the id for greenDAO's statement wrapper and for Android's
 * SQLiteStatement. updateKeyAfterInsert hands the generated row id back to the entity, and
 * readEntity and readKey turn a cursor column back into that id.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCSPHASE_UNIT".
 */
public class DBCSPhaseUnitDao extends AbstractDao<DBCSPhaseUnit, Long> {

    public static final String TABLENAME = "DBCSPHASE_UNIT";

    /**
     * Properties of entity DBCSPhaseUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, primary key, field id stored in column _id; ordinal 0 matches the offset + 0
         * reads below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBCSPhaseUnitDao(DaoConfig config) {
        super(config);
    }

    public DBCSPhaseUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPHASE_UNIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPHASE_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSPhaseUnit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSPhaseUnit entity) {
        // Binds the same way as the DatabaseStatement overload; both must change together if a
        // column is added.
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id nothing is bound, so the insert leaves the key to AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSPhaseUnit entity, long rowId) {
        // Writes the row id SQLite chose into the entity, for example 7 after six earlier inserts
        // into an empty table, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSPhaseUnit entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSPhaseUnit entity) {
        // Unlike getKey, this expects a non-null entity; an entity counts as keyed once its id is
        // set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBCSPhaseUnit readEntity(Cursor cursor, int offset) {
        DBCSPhaseUnit entity = new DBCSPhaseUnit( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSPhaseUnit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
