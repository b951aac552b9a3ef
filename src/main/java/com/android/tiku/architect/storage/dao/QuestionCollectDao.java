/*
 * Maps QuestionCollect objects to and from rows of the QUESTION_COLLECT SQLite table through
 * greenDAO's AbstractDao with a String key. The base class binds entity fields into statements
 * with bindValues and rebuilds objects from cursors with readKey and readEntity. Because the key
 * is TEXT, SQLite never generates it, so each entity must carry its own key before it is inserted.
 * The Boolean field is stored as an INTEGER 1 or 0.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.QuestionCollect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_COLLECT".
 */
public class QuestionCollectDao extends AbstractDao<QuestionCollect, String> {

    public static final String TABLENAME = "QUESTION_COLLECT";

    /**
     * Column properties of entity QuestionCollect.
     */
    public static class Properties {
        /**
         * The ordinal is both the bind index minus one and the cursor offset, so reordering these
         * also means editing createTable and every bind and read below.
         */
        public final static Property QId_uId = new Property(0, String.class, "qId_uId", true, "Q_ID_U_ID");
        public final static Property QId = new Property(1, Long.class, "qId", false, "Q_ID");
        public final static Property UId = new Property(2, Long.class, "uId", false, "U_ID");
        public final static Property Collected = new Property(3, Boolean.class, "collected", false, "COLLECTED");
    }


    public QuestionCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key does not alias the rowid. NOT NULL makes SQLite reject any insert
        // whose key is null.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_COLLECT\" (" +
                "\"Q_ID_U_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: qId_uId
                "\"Q_ID\" INTEGER," + // 1: qId
                "\"U_ID\" INTEGER," + // 2: uId
                "\"COLLECTED\" INTEGER);"); // 3: collected
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionCollect entity) {
        // Resets every parameter to NULL so that null fields skipped below do not keep values
        // bound for an earlier entity.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 as NULL, which the NOT NULL constraint turns into a failed
        // insert.
        String qId_uId = entity.getQId_uId();
        if (qId_uId != null) {
            stmt.bindString(1, qId_uId);
        }
 
        Long qId = entity.getQId();
        if (qId != null) {
            stmt.bindLong(2, qId);
        }
 
        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(3, uId);
        }
 
        Boolean collected = entity.getCollected();
        if (collected != null) {
            // true is stored as 1 and false as 0; a null Boolean stays NULL.
            stmt.bindLong(4, collected ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionCollect readEntity(Cursor cursor, int offset) {
        // Any non-zero stored value reads back as true, for example 2 gives true, while NULL gives
        // null and not false.
        QuestionCollect entity = new QuestionCollect(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // qId_uId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // qId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // collected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionCollect entity, int offset) {
        entity.setQId_uId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCollected(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(QuestionCollect entity, long rowId) {
        // The rowId SQLite returns is ignored, because the key was already set on the entity
        // before the insert.
        return entity.getQId_uId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QuestionCollect entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getQId_uId();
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
