/*
 * Maps CourseSecond objects to the four-column COURSE_SECOND table for greenDAO's AbstractDao,
 * keyed by a Long ID. Each Property ordinal is the column's position in createTable, its bind
 * index minus one, and its cursor offset in both readEntity overloads, so all four places must
 * move together. Null fields become SQL NULL and read back as null. After an insert, the row id
 * SQLite chose is written into the entity by updateKeyAfterInsert.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.CourseSecond;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_SECOND".
*/
public class CourseSecondDao extends AbstractDao<CourseSecond, Long> {

    public static final String TABLENAME = "COURSE_SECOND";

    /**
     * Properties of entity CourseSecond.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * courseId is a Long stored in an INTEGER column. createTable declares no foreign key, so
         * nothing here checks that a matching row exists in another table.
         */
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Is_display = new Property(3, Integer.class, "is_display", false, "IS_DISPLAY");
    };


    public CourseSecondDao(DaoConfig config) {
        super(config);
    }
    
    public CourseSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // None of the columns is NOT NULL, so every field may be stored as NULL; only ID is
        // constrained, as the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_SECOND\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"NAME\" TEXT," + // 2: name
                "\"IS_DISPLAY\" INTEGER);"); // 3: is_display
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_SECOND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CourseSecond entity) {
        // Clears all four parameters so a field skipped below for being null is stored as NULL and
        // no earlier value remains bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // courseId binds at parameter 2, its ordinal 1 plus one. A null courseId stays NULL.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer is_display = entity.getIs_display();
        if (is_display != null) {
            stmt.bindLong(4, is_display);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseSecond readEntity(Cursor cursor, int offset) {
        // Builds a new CourseSecond from four consecutive columns starting at offset. Each column
        // is checked with isNull, so NULL maps to null.
        CourseSecond entity = new CourseSecond( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // is_display
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseSecond entity, int offset) {
        // Overwrites every field of the given entity from the row, null included, so nothing from
        // its earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_display(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CourseSecond entity, long rowId) {
        // Stores the row id SQLite gave the inserted row as the entity's id, so getKey returns it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseSecond entity) {
        // A null entity gives a null key rather than an exception.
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
