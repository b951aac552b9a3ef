/*
 * Maps the Categories entity to the CATEGORIES table for greenDAO: id, name, level, parent_id,
 * category_id, sort and alias, with the Long id as key. It creates and drops the table, binds
 * fields into statements at 1-based indexes and reads them from a cursor at 0-based offsets, all
 * in the same order. A new or moved column must therefore be changed in createTable, Properties,
 * bindValues and both readEntity methods together. After an insert, the SQLite row id becomes the
 * entity's id.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Categories;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORIES".
*/
public class CategoriesDao extends AbstractDao<Categories, Long> {

    public static final String TABLENAME = "CATEGORIES";

    /**
     * Properties of entity Categories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        /**
         * The constant named BoxId refers to the parent_id field and the PARENT_ID column, so a
         * query built with Properties.BoxId filters on the parent id.
         */
        public final static Property BoxId = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Category_id = new Property(4, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Sort = new Property(5, Integer.class, "sort", false, "SORT");
        /**
         * Unlike the other constants, this one is lower-case; it maps the alias field to the ALIAS
         * column at ordinal 6.
         */
        public final static Property alias = new Property(6, String.class, "alias", false, "ALIAS");
    };


    public CategoriesDao(DaoConfig config) {
        super(config);
    }
    
    public CategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PARENT_ID and CATEGORY_ID are plain INTEGER columns with no foreign key or index, so
        // nothing here keeps them pointing at existing rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORIES\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LEVEL\" INTEGER," + // 2: level
                "\"PARENT_ID\" INTEGER," + // 3: parent_id
                "\"CATEGORY_ID\" INTEGER," + // 4: category_id
                "\"SORT\" INTEGER," + // 5: sort
                "\"ALIAS\" TEXT);"); // 6: alias
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORIES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Categories entity) {
        // The statement is reused between entities; clearing makes each null field bind as NULL
        // instead of the previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }
 
        // parent_id is a Long while category_id below is an Integer; both are bound with bindLong.
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(5, category_id);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(6, sort);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(7, alias);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Categories readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset to offset+6; with offset 0, for example, the alias is
        // column 6. Any NULL column yields a null field rather than 0 or an empty string.
        Categories entity = new Categories( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // alias
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Categories entity, int offset) {
        // Applies the same mapping as the constructor form to an existing instance, so keep both
        // in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAlias(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Categories entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the insert's row id equals the key. Writing it back gives
        // a Categories inserted with a null id the id SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Categories entity) {
        // A null entity yields a null key instead of throwing.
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
