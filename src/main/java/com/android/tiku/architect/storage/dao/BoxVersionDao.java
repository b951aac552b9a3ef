/*
 * Maps BoxVersion, a box id paired with a numeric version, to the BOX_VERSION table for greenDAO.
 * The box id is the Long key and the SQLite row id, so each box has at most one version row. The
 * version is stored as REAL and is bound and read as a double.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.BoxVersion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BOX_VERSION".
*/
public class BoxVersionDao extends AbstractDao<BoxVersion, Long> {

    public static final String TABLENAME = "BOX_VERSION";

    /**
     * Properties of entity BoxVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * boxId is both the entity's field and the primary key, so two rows with the same boxId
         * cannot coexist.
         */
        public final static Property BoxId = new Property(0, Long.class, "boxId", true, "BOX_ID");
        public final static Property Version = new Property(1, Double.class, "version", false, "VERSION");
    };


    public BoxVersionDao(DaoConfig config) {
        super(config);
    }
    
    public BoxVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOX_ID as INTEGER PRIMARY KEY is SQLite's row id, and VERSION as REAL holds fractional
        // values such as 2.5.
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_VERSION\" (" + //
                "\"BOX_ID\" INTEGER PRIMARY KEY," + // 0: boxId
                "\"VERSION\" REAL);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_VERSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BoxVersion entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long boxId = entity.getBoxId();
        if (boxId != null) {
            stmt.bindLong(1, boxId);
        }
 
        Double version = entity.getVersion();
        if (version != null) {
            stmt.bindDouble(2, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BoxVersion readEntity(Cursor cursor, int offset) {
        // Offset+0 is boxId and offset+1 the version; each is null when its column is NULL.
        BoxVersion entity = new BoxVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // boxId
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BoxVersion entity, int offset) {
        entity.setBoxId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BoxVersion entity, long rowId) {
        // The insert's row id is the BOX_ID value, so it is written back as boxId. An entity
        // inserted with a null boxId gets the id SQLite assigned, and one inserted with boxId 42
        // gets 42 back.
        entity.setBoxId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BoxVersion entity) {
        if(entity != null) {
            return entity.getBoxId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
