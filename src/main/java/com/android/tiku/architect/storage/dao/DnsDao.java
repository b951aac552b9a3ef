/*
 * Maps Dns entities to the DNS table, whose integer ID is the key and whose JSON column holds a
 * text value. createTable and dropTable manage the table, bindValues writes an entity into a
 * prepared statement, readEntity and readKey rebuild it from a cursor row, and
 * updateKeyAfterInsert copies the id SQLite assigned back onto the entity. DaoMaster calls
 * createTable and registers this class.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Dns;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DNS".
*/
public class DnsDao extends AbstractDao<Dns, Long> {

    public static final String TABLENAME = "DNS";

    /**
     * Properties of entity Dns.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    };


    public DnsDao(DaoConfig config) {
        super(config);
    }
    
    public DnsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes the column the SQLite rowid, so a row inserted with a null
        // id is given a new id by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DNS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DNS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dns entity) {
        // Cleared so that a field left unbound because it is null goes in as NULL rather than
        // keeping a value from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and follow createTable's column order; the cursor reads
            // below are 0-based from offset.
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code works when they
        // do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Dns readEntity(Cursor cursor, int offset) {
        Dns entity = new Dns( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dns entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Dns entity, long rowId) {
        // Example: inserting Dns(null, json) that SQLite stores as row 5 leaves the entity with id
        // 5, so later updates and deletes find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Dns entity) {
        if(entity != null) {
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
