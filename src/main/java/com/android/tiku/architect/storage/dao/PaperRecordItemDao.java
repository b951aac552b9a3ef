/*
 * Maps PaperRecordItem objects to rows of the PAPER_RECORD_ITEM table and back for the greenDAO
 * base class. The Properties ordinals fix each field's column position. bindValues writes each
 * field at its ordinal plus one, because statement parameters count from 1. The two readEntity
 * methods and readKey read the cursor at offset plus ordinal. The Long key USER_ANS_ID is the last
 * column and is filled from the SQLite row id after an insert.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.PaperRecordItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PaperRecordItemDao extends AbstractDao<PaperRecordItem, Long> {

    public static final String TABLENAME = "PAPER_RECORD_ITEM";

    /**
     * Ordinals must match the column order in createTable. The true flag marks userAnsId, ordinal
     * 6, as the only primary key.
     */
    public static class Properties {
        public final static Property nameProperty = new Property(0, String.class, "name", false, "NAME");
        public final static Property updateTimeProperty = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property paperIdProperty = new Property(2, String.class, "paperId", false, "PAPER_ID");
        public final static Property paperTypeProperty = new Property(3, Integer.class, "paperType", false, "PAPER_TYPE");
        public final static Property userIdProperty = new Property(4, String.class, "user_id", false, "USER_ID");
        public final static Property BoxIdProperty = new Property(5, String.class, "box_id", false, "BOX_ID");
        public final static Property UserAnsIdProperty = new Property(6, Long.class, "userAnsId", true, "USER_ANS_ID");
    }


    /**
     * The session is passed only to the base class; unlike DAOs that attach a session to their
     * entities, this one keeps no reference of its own.
     */
    public PaperRecordItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ANS_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // row id. An insert that leaves that column unbound therefore lets the database choose the
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_RECORD_ITEM\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"UPDATE_TIME\" INTEGER," + // 1: updateTime
                "\"PAPER_ID\" TEXT," + // 2: paperId
                "\"PAPER_TYPE\" INTEGER," + // 3: paperType
                "\"USER_ID\" TEXT," + // 4: user_id
                "\"BOX_ID\" TEXT," + // 5: box_id
                "\"USER_ANS_ID\" INTEGER PRIMARY KEY );"); // 6: userAnsId
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PaperRecordItem entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Clearing first is what makes a skipped parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }

        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(3, paperId);
        }

        Integer paperType = entity.getPaperType();
        if (paperType != null) {
            stmt.bindLong(4, paperType);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(5, user_id);
        }

        String box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindString(6, box_id);
        }

        // A null userAnsId leaves parameter 7 unbound, so an insert gets a new row id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long userAnsId = entity.getUserAnsId();
        if (userAnsId != null) {
            stmt.bindLong(7, userAnsId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 6, so with offset 0 it is read from cursor column 6, and a NULL
        // there yields a null key.
        return cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PaperRecordItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because the Cursor getters can return 0 for a
        // NULL column, while every field here is a nullable wrapper that should stay null.
        PaperRecordItem entity = new PaperRecordItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // updateTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paperId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // paperType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // box_id
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // userAnsId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PaperRecordItem entity, int offset) {
        // Refills an existing instance in place using the same column mapping as the
        // constructor-based overload, so the two must change together when a column is added or
        // moved.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPaperId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaperType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBox_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAnsId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(PaperRecordItem entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so the object carries its key after
        // insert. For example, a row stored with id 42 leaves getUserAnsId returning 42.
        entity.setUserAnsId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PaperRecordItem entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getUserAnsId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
