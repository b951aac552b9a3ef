/*
 * Maps the Area entity (id, name, parent id and name, creation time) to the AREA table for
 * greenDAO, with an Integer key. It creates and drops the table, binds fields into statements and
 * reads rows back. The Property ordinals, bind indexes and cursor offsets all stay in the same
 * order. The only converted field is create_time, stored as a number and rebuilt as a Date.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Area;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "AREA".
*/
public class AreaDao extends AbstractDao<Area, Integer> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(2, Integer.class, "parent_id", false, "PARENT_ID");
        public final static Property Parent_name = new Property(3, String.class, "parent_name", false, "PARENT_NAME");
        /**
         * Typed as Date in Java but backed by the INTEGER column CREATE_TIME, which holds
         * milliseconds since the epoch.
         */
        public final static Property Create_time = new Property(4, java.util.Date.class, "create_time", false, "CREATE_TIME");
    };


    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_ID\" INTEGER," + // 2: parent_id
                "\"PARENT_NAME\" TEXT," + // 3: parent_name
                "\"CREATE_TIME\" INTEGER);"); // 4: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Area entity) {
        // Clearing first keeps a null field from inheriting the previous entity's bound value on
        // the reused statement.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }
 
        String parent_name = entity.getParent_name();
        if (parent_name != null) {
            stmt.bindString(4, parent_name);
        }
 
        Date create_time = entity.getCreate_time();
        if (create_time != null) {
            // Date.getTime gives milliseconds since the epoch, so a Date one second after the
            // epoch binds as 1000; readEntity reverses this with new Date(long).
            stmt.bindLong(5, create_time.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Keys are Integer here, read with getInt; a NULL ID column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // A NULL CREATE_TIME gives a null Date, while any stored number, 0 included, becomes a
        // Date at that millisecond.
        Area entity = new Area( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_name
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // create_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParent_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(Area entity, long rowId) {
        // The SQLite row id is not copied back. The key returned is whatever id the entity already
        // holds, so an Area inserted with a null id still has null in memory afterwards.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(Area entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getId();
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
