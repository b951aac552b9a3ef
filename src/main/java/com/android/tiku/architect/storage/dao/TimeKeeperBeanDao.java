/*
 * Maps TimeKeeperBean objects to and from rows of the TIME_KEEPER_BEAN SQLite table through
 * greenDAO's AbstractDao with a String key. The base class calls bindValues to write the seven
 * fields into a statement, and calls readKey and readEntity to rebuild objects from a cursor at a
 * given column offset. The key is TEXT and is never generated, so it has to be set on the entity
 * before it is inserted. Properties, createTable, the bind indexes and the cursor offsets share
 * one column order.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TIME_KEEPER_BEAN".
 */
public class TimeKeeperBeanDao extends AbstractDao<TimeKeeperBean, String> {

    /**
     * The same name is written again as a literal in createTable's SQL, so both must change
     * together.
     */
    public static final String TABLENAME = "TIME_KEEPER_BEAN";

    /**
     * Column properties of entity TimeKeeperBean.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: parameter ordinal + 1 in bindValues and offset +
         * ordinal in readEntity. The declared Integer or Long type selects getInt or getLong when
         * reading.
         */
        public final static Property UserIdAndLessonId = new Property(0, String.class, "user_id_and_lesson_id", true, "USER_ID_AND_LESSON_ID");
        public final static Property LessonId = new Property(1, Integer.class, "lesson_id", false, "LESSON_ID");
        public final static Property CourseId = new Property(2, Integer.class, "course_id", false, "COURSE_ID");
        public final static Property Completed = new Property(3, Integer.class, "completed", false, "COMPLETED");
        public final static Property CurrentTime = new Property(4, Long.class, "current_time", false, "CURRENT_TIME");
        public final static Property CurrentPosition = new Property(5, Long.class, "current_position", false, "CURRENT_POSITION");
        public final static Property TotalPlayTime = new Property(6, Long.class, "total_play_time", false, "TOTAL_PLAY_TIME");
    }


    /**
     * Passes config and session to AbstractDao unchanged.
     */
    public TimeKeeperBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true makes creation a no-op on an existing table; false makes SQLite raise an error if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted. This matters for CURRENT_TIME, which unquoted is an
        // SQLite keyword that gives the current time rather than naming a column.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_KEEPER_BEAN\" (" +
                "\"USER_ID_AND_LESSON_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_id_and_lesson_id
                "\"LESSON_ID\" INTEGER," + // 1: lesson_id
                "\"COURSE_ID\" INTEGER," + // 2: course_id
                "\"COMPLETED\" INTEGER," + // 3: completed
                "\"CURRENT_TIME\" INTEGER," + // 4: current_time
                "\"CURRENT_POSITION\" INTEGER," + // 5: current_position
                "\"TOTAL_PLAY_TIME\" INTEGER);"); // 6: total_play_time
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimeKeeperBean entity) {
        // Clears bindings left from a previous use of this statement, so each field skipped below
        // as null is written as NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, and the NOT NULL primary key then makes the insert
        // fail.
        String user_id_and_lesson_id = entity.getUser_id_and_lesson_id();
        if (user_id_and_lesson_id != null) {
            stmt.bindString(1, user_id_and_lesson_id);
        }
 
        // Integer fields are widened to long for bindLong; SQLite stores them as INTEGER either
        // way.
        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(2, lesson_id);
        }
 
        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(3, course_id);
        }
 
        Integer completed = entity.getCompleted();
        if (completed != null) {
            stmt.bindLong(4, completed);
        }
 
        Long current_time = entity.getCurrent_time();
        if (current_time != null) {
            stmt.bindLong(5, current_time);
        }
 
        Long current_position = entity.getCurrent_position();
        if (current_position != null) {
            stmt.bindLong(6, current_position);
        }
 
        Long total_play_time = entity.getTotal_play_time();
        if (total_play_time != null) {
            stmt.bindLong(7, total_play_time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column, located at offset so the entity's columns
        // can start partway through a row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimeKeeperBean readEntity(Cursor cursor, int offset) {
        // Each column checks isNull first, so stored NULLs come back as null fields rather than 0.
        TimeKeeperBean entity = new TimeKeeperBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id_and_lesson_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lesson_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // course_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // completed
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // current_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // current_position
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // total_play_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeKeeperBean entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping as the constructing
        // form, setting null where the column is NULL.
        entity.setUser_id_and_lesson_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLesson_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCourse_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCompleted(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCurrent_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCurrent_position(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTotal_play_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TimeKeeperBean entity, long rowId) {
        // The SQLite rowId is not the key here because the primary key is TEXT, so the key already
        // on the entity is returned unchanged.
        return entity.getUser_id_and_lesson_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TimeKeeperBean entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getUser_id_and_lesson_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that instances can be modified after construction, which the refilling
        // readEntity depends on.
        return true;
    }
    
}
