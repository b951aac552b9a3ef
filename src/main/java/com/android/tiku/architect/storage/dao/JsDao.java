/*
 * Maps Js entities to the JS table, keyed by the text LINK and holding a DATA text column. The
 * caller supplies the link as the key, because updateKeyAfterInsert ignores SQLite's row id.
 * bindValues and the readEntity methods move values between entity and row in createTable's column
 * order. DaoMaster creates the table and registers this DAO, and a session then reads and writes
 * rows by link.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Js;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "JS".
*/
public class JsDao extends AbstractDao<Js, String> {

    public static final String TABLENAME = "JS";

    /**
     * Properties of entity Js.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    };


    public JsDao(DaoConfig config) {
        super(config);
    }
    
    public JsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LINK is the primary key, so two rows with the same link cannot coexist; a second plain
        // insert with an existing link fails on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"JS\" (" + //
                "\"LINK\" TEXT PRIMARY KEY," + // 0: link
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Js entity) {
        // Without this, a null link or data would leave an earlier binding in place rather than
        // writing NULL.
        stmt.clearBindings();
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Js readEntity(Cursor cursor, int offset) {
        // Built through the two-argument constructor in column order: offset+0 is the link and
        // offset+1 the data.
        Js entity = new Js( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // link
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Js entity, int offset) {
        entity.setLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Js entity, long rowId) {
        // Returns the link the caller set; the SQLite row id is never stored on the entity.
        return entity.getLink();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Js entity) {
        if(entity != null) {
            return entity.getLink();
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
