/*
 * Maps QuestionBox entities to the QUESTION_BOX table: an integer _id key, a name, two category
 * numbers, a selected flag and a permission number. bindValues writes an entity into an insert or
 * update statement, readEntity fills an entity from a cursor row, and updateKeyAfterInsert stores
 * the SQLite-assigned _id back, so entities inserted with a null id receive one. Every field is
 * nullable and maps to SQL NULL in both directions. DaoMaster creates the table and registers this
 * DAO.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION_BOX".
*/
public class QuestionBoxDao extends AbstractDao<QuestionBox, Long> {

    public static final String TABLENAME = "QUESTION_BOX";

    /**
     * Properties of entity QuestionBox.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This property's column is named _id, unlike the ID columns of the other tables, so raw
         * SQL has to use that name.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category_id = new Property(2, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Second_category = new Property(3, Integer.class, "second_category", false, "SECOND_CATEGORY");
        public final static Property IsSelected = new Property(4, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property Permission = new Property(5, Integer.class, "permission", false, "PERMISSION");
    };


    public QuestionBoxDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid, so a row inserted with a null id is given a
        // new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BOX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CATEGORY_ID\" INTEGER," + // 2: category_id
                "\"SECOND_CATEGORY\" INTEGER," + // 3: second_category
                "\"IS_SELECTED\" INTEGER," + // 4: isSelected
                "\"PERMISSION\" INTEGER);"); // 5: permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BOX\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionBox entity) {
        // Cleared first so each null field below is written as NULL rather than as a value from an
        // earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            // Integer values are widened to long for binding and stored in the INTEGER column
            // unchanged.
            stmt.bindLong(3, category_id);
        }
 
        Integer second_category = entity.getSecond_category();
        if (second_category != null) {
            stmt.bindLong(4, second_category);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // The Boolean is stored as 1 or 0, and a null one as NULL, so the flag has three
            // states in the table.
            stmt.bindLong(5, isSelected ? 1L: 0L);
        }
 
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(6, permission);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionBox readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // column reading is written only once.
        QuestionBox entity = new QuestionBox();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionBox entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSecond_category(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Any nonzero stored value reads back as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setIsSelected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPermission(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuestionBox entity, long rowId) {
        // Example: inserting a box with a null id that SQLite stores as row 12 sets its id to 12
        // and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionBox entity) {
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
