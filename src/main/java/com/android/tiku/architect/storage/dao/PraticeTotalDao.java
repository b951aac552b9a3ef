/*
 * Maps PraticeTotal objects to and from rows of the PRATICE_TOTAL SQLite table by extending
 * greenDAO's AbstractDao with a Long key. The base class calls bindValues to fill its insert and
 * update statements, and calls readKey and readEntity to turn cursor rows back into objects. After
 * an insert it calls updateKeyAfterInsert so the object receives the row id that SQLite assigned.
 * Column order is shared by Properties, createTable, the bind indexes and the cursor offsets, so
 * these four must change together.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.PraticeTotal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRATICE_TOTAL".
 */
public class PraticeTotalDao extends AbstractDao<PraticeTotal, Long> {

    /**
     * The table name is repeated as a literal inside createTable's SQL, so renaming the table
     * means editing both.
     */
    public static final String TABLENAME = "PRATICE_TOTAL";

    /**
     * Column properties of entity PraticeTotal.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues binds it at ordinal + 1 and readEntity
         * reads it at offset + ordinal. The true flag marks this column as the primary key.
         */
        public final static Property UserIdAndBoxId = new Property(0, Long.class, "user_id_and_box_id", true, "USER_ID_AND_BOX_ID");
        public final static Property UserId = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property BoxId = new Property(2, Integer.class, "box_id", false, "BOX_ID");
        public final static Property ExercisedDay = new Property(3, Integer.class, "exercised_day", false, "EXERCISED_DAY");
        public final static Property ProExercisedTime = new Property(4, Long.class, "pro_exercised_time", false, "PRO_EXERCISED_TIME");
        public final static Property TotalWrong = new Property(5, Integer.class, "total_wrong", false, "TOTAL_WRONG");
        public final static Property TotalAnswer = new Property(6, Integer.class, "total_answer", false, "TOTAL_ANSWER");
    }


    /**
     * Only forwards to AbstractDao, which keeps the config and session for the shared statement
     * and identity-scope handling.
     */
    public PraticeTotalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing; with false,
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column declared INTEGER PRIMARY KEY becomes an alias of SQLite's rowid, so its value
        // and the row id are always the same number.
        db.execSQL("CREATE TABLE " + constraint + "\"PRATICE_TOTAL\" (" +
                "\"USER_ID_AND_BOX_ID\" INTEGER PRIMARY KEY ," + // 0: user_id_and_box_id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"BOX_ID\" INTEGER," + // 2: box_id
                "\"EXERCISED_DAY\" INTEGER," + // 3: exercised_day
                "\"PRO_EXERCISED_TIME\" INTEGER," + // 4: pro_exercised_time
                "\"TOTAL_WRONG\" INTEGER," + // 5: total_wrong
                "\"TOTAL_ANSWER\" INTEGER);"); // 6: total_answer
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PraticeTotal entity) {
        // Clearing first matters because the statement can be reused: each field skipped below as
        // null is then stored as NULL, not the previous entity's value.
        stmt.clearBindings();
 
        // A null key is left unbound, so SQLite picks a new rowid for it; a set key is used as the
        // rowid.
        Long user_id_and_box_id = entity.getUser_id_and_box_id();
        if (user_id_and_box_id != null) {
            stmt.bindLong(1, user_id_and_box_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        Integer box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindLong(3, box_id);
        }
 
        Integer exercised_day = entity.getExercised_day();
        if (exercised_day != null) {
            stmt.bindLong(4, exercised_day);
        }
 
        Long pro_exercised_time = entity.getPro_exercised_time();
        if (pro_exercised_time != null) {
            stmt.bindLong(5, pro_exercised_time);
        }
 
        Integer total_wrong = entity.getTotal_wrong();
        if (total_wrong != null) {
            stmt.bindLong(6, total_wrong);
        }
 
        Integer total_answer = entity.getTotal_answer();
        if (total_answer != null) {
            stmt.bindLong(7, total_answer);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset rather than
        // at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PraticeTotal readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field, not 0, so callers can tell "never stored" apart from
        // a zero count.
        PraticeTotal entity = new PraticeTotal(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id_and_box_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // box_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // exercised_day
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pro_exercised_time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // total_wrong
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // total_answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PraticeTotal entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructing
        // form above, overwriting every field, including with null.
        entity.setUser_id_and_box_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBox_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setExercised_day(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPro_exercised_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTotal_wrong(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotal_answer(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PraticeTotal entity, long rowId) {
        // Because the key aliases the rowid, rowId is the key. For example, an insert with a null
        // key that SQLite stores as row 5 leaves the entity holding 5.
        entity.setUser_id_and_box_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PraticeTotal entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getUser_id_and_box_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be changed after creation, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }
    
}
