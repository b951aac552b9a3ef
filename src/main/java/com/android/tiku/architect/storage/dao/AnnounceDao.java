/*
 * Maps the Announce entity to the ANNOUNCE table for greenDAO. It creates and drops the table,
 * binds an entity's ten fields into insert or update statements, and rebuilds entities from cursor
 * rows. The column order in createTable, the Property ordinals, the 1-based bind indexes and the
 * cursor offsets all follow one sequence (serial_id 0 to is_read 9). Adding or reordering a column
 * therefore means changing all four together. SERIAL_ID is the Long key, filled from the SQLite
 * row id after insert.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Announce;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ANNOUNCE".
*/
public class AnnounceDao extends AbstractDao<Announce, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ANNOUNCE";

    /**
     * Properties of entity Announce.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Serial_id = new Property(0, Long.class, "serial_id", true, "SERIAL_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Push_time = new Property(5, Long.class, "push_time", false, "PUSH_TIME");
        public final static Property Pull_time = new Property(6, Long.class, "pull_time", false, "PULL_TIME");
        /**
         * The constants Status, SortOrder and Mark refer to the is_pop, sort and is_read fields
         * (columns IS_POP, SORT, IS_READ), so queries built from them filter on those columns.
         */
        public final static Property Status = new Property(7, Integer.class, "is_pop", false, "IS_POP");
        public final static Property SortOrder = new Property(8, Integer.class, "sort", false, "SORT");
        public final static Property Mark = new Property(9, Boolean.class, "is_read", false, "IS_READ");
    };


    public AnnounceDao(DaoConfig config) {
        super(config);
    }
    
    public AnnounceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCE\" (" + //
                "\"SERIAL_ID\" INTEGER PRIMARY KEY," + // 0: serial_id
                "\"ID\" TEXT," + // 1: id
                "\"UID\" INTEGER," + // 2: uid
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"PUSH_TIME\" INTEGER," + // 5: push_time
                "\"PULL_TIME\" INTEGER," + // 6: pull_time
                "\"IS_POP\" INTEGER," + // 7: is_pop
                "\"SORT\" INTEGER," + // 8: sort
                "\"IS_READ\" INTEGER);"); // 9: is_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANNOUNCE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Announce entity) {
        // The same compiled statement is reused across entities, and null fields are skipped
        // rather than bound. Clearing first makes each skipped index bind as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long serial_id = entity.getSerial_id();
        if (serial_id != null) {
            stmt.bindLong(1, serial_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Long push_time = entity.getPush_time();
        if (push_time != null) {
            stmt.bindLong(6, push_time);
        }
 
        Long pull_time = entity.getPull_time();
        if (pull_time != null) {
            stmt.bindLong(7, pull_time);
        }
 
        Integer is_pop = entity.getIs_pop();
        if (is_pop != null) {
            stmt.bindLong(8, is_pop);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(9, sort);
        }
 
        Boolean is_read = entity.getIs_read();
        if (is_read != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity turns
            // any non-zero value back into true.
            stmt.bindLong(10, is_read ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. The key is its first column,
        // and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Announce readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, with SQL NULL mapped to a Java null. For
        // example, with offset 4, title comes from cursor column 7 and is_read from column 13.
        Announce entity = new Announce( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serial_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // push_time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // pull_time
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // is_pop
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sort
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // is_read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Announce entity, int offset) {
        // Refills an existing instance in place using the same column mapping as the constructor
        // form above, so the two must be kept in step.
        entity.setSerial_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPush_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPull_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIs_pop(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSort(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIs_read(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Announce entity, long rowId) {
        // SERIAL_ID is declared INTEGER PRIMARY KEY, which SQLite uses as the row id, so the row
        // id returned by the insert is the key. Writing it back gives a freshly inserted Announce
        // with a null serial_id a key for later updates.
        entity.setSerial_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Announce entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getSerial_id();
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
