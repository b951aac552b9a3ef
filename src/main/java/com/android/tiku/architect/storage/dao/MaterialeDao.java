/*
 * Maps Materiale entities to and from the SQLite table MATERIALE through greenDAO's AbstractDao.
 * One fixed column order, ID through IS_NEW_RECORD, is shared by createTable, the Properties
 * ordinals, the bind positions in bindValues and the cursor offsets in both readEntity methods.
 * bindValues turns an entity into statement parameters, and the readEntity forms turn a cursor row
 * back into an entity. updateKeyAfterInsert stores the row id SQLite generated. Two kinds of field
 * need care: create_date and update_date are Long values in INTEGER columns, and the Boolean
 * is_new_record is stored as 1 or 0.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Materiale;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MATERIALE".
*/
public class MaterialeDao extends AbstractDao<Materiale, Long> {

    public static final String TABLENAME = "MATERIALE";

    /**
     * Properties of entity Materiale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: del_flag, for example, has ordinal 10, is
         * bound at index 11 and is read at offset+10.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property firstCategory = new Property(2, Integer.class, "first_category", false, "FIRST_CATEGORY");
        public final static Property secondCategory = new Property(3, Integer.class, "second_category", false, "SECOND_CATEGORY");
        public final static Property categoryId = new Property(4, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property year = new Property(5, Integer.class, "year", false, "YEAR");
        public final static Property createBy = new Property(6, Integer.class, "create_by", false, "CREATE_BY");
        public final static Property updateBy = new Property(7, Integer.class, "update_by", false, "UPDATE_BY");
        public final static Property createDate = new Property(8, Long.class, "create_date", false, "CREATE_DATE");
        public final static Property updateDate = new Property(9, Long.class, "update_date", false, "UPDATE_DATE");
        public final static Property delFlag = new Property(10, String.class, "del_flag", false, "DEL_FLAG");
        /**
         * Declared Boolean here, but the table has no boolean type: the column is INTEGER and the
         * conversion happens in bindValues and readEntity.
         */
        public final static Property isNewRecord = new Property(11, Boolean.class, "is_new_record", false, "IS_NEW_RECORD");
    }


    /**
     * The config and session go unchanged to the base class.
     */
    public MaterialeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so calling this on a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY is SQLite's rowid alias, so an unbound ID receives a generated
        // key; DEL_FLAG is TEXT and is bound as a string.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIALE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FIRST_CATEGORY\" INTEGER," + // 2: first_category
                "\"SECOND_CATEGORY\" INTEGER," + // 3: second_category
                "\"CATEGORY_ID\" INTEGER," + // 4: category_id
                "\"YEAR\" INTEGER," + // 5: year
                "\"CREATE_BY\" INTEGER," + // 6: create_by
                "\"UPDATE_BY\" INTEGER," + // 7: update_by
                "\"CREATE_DATE\" INTEGER," + // 8: create_date
                "\"UPDATE_DATE\" INTEGER," + // 9: update_date
                "\"DEL_FLAG\" TEXT," + // 10: del_flag
                "\"IS_NEW_RECORD\" INTEGER);"); // 11: is_new_record
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Materiale entity) {
        // The statement is reused by the base class; clearing makes each skipped position NULL
        // rather than the prior entity's value.
        stmt.clearBindings();
 
        // Bind indexes run from 1 for ID to 12 for IS_NEW_RECORD; a null id leaves position 1
        // NULL, so SQLite chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer first_category = entity.getFirst_category();
        if (first_category != null) {
            stmt.bindLong(3, first_category);
        }
 
        Integer second_category = entity.getSecond_category();
        if (second_category != null) {
            stmt.bindLong(4, second_category);
        }
 
        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(5, category_id);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(6, year);
        }
 
        Integer create_by = entity.getCreate_by();
        if (create_by != null) {
            stmt.bindLong(7, create_by);
        }
 
        Integer update_by = entity.getUpdate_by();
        if (update_by != null) {
            stmt.bindLong(8, update_by);
        }
 
        // Long values are bound without narrowing, so the full 64-bit range is kept.
        Long create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindLong(9, create_date);
        }
 
        Long update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindLong(10, update_date);
        }
 
        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(11, del_flag);
        }
 
        // true binds 1 and false binds 0, while null leaves position 12 NULL, so the column has
        // three possible states.
        Boolean is_new_record = entity.getIs_new_record();
        if (is_new_record != null) {
            stmt.bindLong(12, is_new_record ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID at offset+0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Materiale readEntity(Cursor cursor, int offset) {
        // Every index is shifted by offset, so with offset 0 NAME is column 1 and IS_NEW_RECORD
        // column 11. The last column becomes true for any nonzero value, false for 0 and null for
        // SQL NULL. The argument order must match the Materiale constructor.
        Materiale entity = new Materiale( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // first_category
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // second_category
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // year
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // create_by
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // update_by
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // create_date
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // del_flag
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // is_new_record
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Materiale entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets and the same null
        // and boolean handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirst_category(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSecond_category(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreate_by(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUpdate_by(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreate_date(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_date(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDel_flag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_new_record(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Materiale entity, long rowId) {
        // Copies the row id returned by the insert into the entity; since ID is the rowid alias
        // this is the stored ID.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Materiale entity) {
        // Yields null for a null entity or one whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class write back into entities of this type, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
