/*
 * Stores DBCSCategoryPhase objects in a single-column SQLite table through greenDAO's AbstractDao.
 * On write, the entity's id goes into statement parameter 1. After an insert, the new row id is
 * copied back into the entity, and on read, the column at a cursor offset becomes the id again.
 * The static methods create and drop the table itself.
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
 * DAO for table "DBCSCATEGORY_PHASE".
 */
public class DBCSCategoryPhaseDao extends AbstractDao<DBCSCategoryPhase, Long> {

    public static final String TABLENAME = "DBCSCATEGORY_PHASE";

    /**
     * Properties of entity DBCSCategoryPhase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBCSCategoryPhaseDao(DaoConfig config) {
        super(config);
    }

    public DBCSCategoryPhaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSCATEGORY_PHASE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSCATEGORY_PHASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSCategoryPhase entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite stores NULL and AUTOINCREMENT assigns a
        // new row id, never one from a deleted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSCategoryPhase entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSCategoryPhase entity, long rowId) {
        // The first insert into a new table gets row id 1, which becomes the entity's id and is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSCategoryPhase entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSCategoryPhase entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBCSCategoryPhase readEntity(Cursor cursor, int offset) {
        DBCSCategoryPhase entity = new DBCSCategoryPhase( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSCategoryPhase entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // SQL NULL reads as null here, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
