/*
 * Persists DBCSWeiKeTaskLessonDetail objects in DBCSWEI_KE_TASK_LESSON_DETAIL, which has one
 * auto-incrementing _id column, through greenDAO's AbstractDao. createTable and dropTable create
 * or remove the table. On insert, the base class first calls bindValues and then
 * updateKeyAfterInsert, so the entity ends up with its database key. The readEntity and readKey
 * methods turn cursor rows into entities or keys. The entity id is the only value these methods
 * share, and it is null for an object that has not been inserted yet.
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
 * DAO for table "DBCSWEI_KE_TASK_LESSON_DETAIL".
 */
public class DBCSWeiKeTaskLessonDetailDao extends AbstractDao<DBCSWeiKeTaskLessonDetail, Long> {

    public static final String TABLENAME = "DBCSWEI_KE_TASK_LESSON_DETAIL";

    /**
     * Properties of entity DBCSWeiKeTaskLessonDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0, "_id", is the primary key; each read below uses offset + 0, so changing this
         * ordinal would break them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBCSWeiKeTaskLessonDetailDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeTaskLessonDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS, so calling this on a database that already has
        // the table is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_TASK_LESSON_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_TASK_LESSON_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeTaskLessonDetail entity) {
        // A cached statement can keep bindings from its last entity, so they are cleared before
        // this entity's values are bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is not bound and stays NULL, which makes SQLite generate a new AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeTaskLessonDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeTaskLessonDetail entity, long rowId) {
        // Saves the assigned rowId in the entity. For example, an insert that produces rowId 12
        // sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeTaskLessonDetail entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeTaskLessonDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBCSWeiKeTaskLessonDetail readEntity(Cursor cursor, int offset) {
        // Reads the id from the offset, which can be greater than 0 when this row comes after
        // other tables' columns in a joined query.
        DBCSWeiKeTaskLessonDetail entity = new DBCSWeiKeTaskLessonDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeTaskLessonDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
