/*
 * Persists DBCSWeiKePart objects in the single-column DBCSWEI_KE_PART table through greenDAO's
 * AbstractDao. The static createTable and dropTable methods handle the schema. On insert, the base
 * class uses bindValues to populate the statement and updateKeyAfterInsert to store the assigned
 * row id in the entity. When reading, it uses readEntity or readKey on a cursor positioned at a
 * row. The entity's id links these steps: it is null before insertion and filled in afterwards.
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
 * DAO for table "DBCSWEI_KE_PART".
 */
public class DBCSWeiKePartDao extends AbstractDao<DBCSWeiKePart, Long> {

    public static final String TABLENAME = "DBCSWEI_KE_PART";

    /**
     * Properties of entity DBCSWeiKePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, mapped to the primary-key column "_id"; the offset + 0 cursor reads in this
         * class depend on this index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBCSWeiKePartDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating the table twice raises no SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_PART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKePart entity) {
        // The same statement object may serve several entities, so stale bindings are removed
        // before the new values are bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // If the id is null, parameter 1 stays NULL, and SQLite generates the key for the INTEGER
        // PRIMARY KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKePart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKePart entity, long rowId) {
        // Copies the rowId SQLite assigned into the entity. For example, an insert that returns
        // rowId 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKePart entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKePart entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBCSWeiKePart readEntity(Cursor cursor, int offset) {
        // Column offset + 0 holds the id; a SQL NULL there produces a null id instead of 0.
        DBCSWeiKePart entity = new DBCSWeiKePart( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKePart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
