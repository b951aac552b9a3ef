/*
 * Maps DBLessonRecord objects to rows of the DBLESSON_RECORD SQLite table for greenDAO, which
 * calls these methods when it inserts, loads, refreshes and updates entities. Each Properties
 * ordinal is used in three places: the column's position in createTable, its cursor offset in
 * readEntity, and, plus one, its parameter index in bindValues. These three places must therefore
 * change together. String fields map to nullable TEXT columns and are bound only when set, while
 * every other field is a NOT NULL integer column. A null id is left unbound on insert so SQLite
 * assigns it, and updateKeyAfterInsert then copies it back.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic parameters tell AbstractDao the entity type and that its primary key is a Long,
 * which is why readKey, getKey and updateKeyAfterInsert all deal in Long.
 */
public class DBLessonRecordDao extends AbstractDao<DBLessonRecord, Long> {
    /**
     * This must match the table name hard-coded in createTable and dropTable; renaming one without
     * the others would point queries at a different table.
     */
    public static final String TABLENAME = "DBLESSON_RECORD";

    /**
     * Column metadata for building queries: the first Property argument is the ordinal used for
     * cursor offsets, the third is the Java field name and the last is the SQL column name.
     */
    public static class Properties {
        /**
         * The key column is named lowercase "id", unlike the uppercase names of the other columns,
         * and it is the only Property flagged as primary key (the true argument).
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "id");

        /**
         * Integer.TYPE marks a primitive int field; it is stored in an INTEGER NOT NULL column and
         * bound with bindLong, which widens it to long.
         */
        public static final Property LessonId = new Property(1, Integer.TYPE, "lessonId", false, "LESSON_ID");
        public static final Property HqLessonId = new Property(2, Integer.TYPE, "hqLessonId", false, "HQ_LESSON_ID");
        public static final Property CourseScheduleId = new Property(3, Integer.TYPE, "courseScheduleId", false, "COURSE_SCHEDULE_ID");

        public static final Property StageGroupId = new Property(4, Integer.TYPE, "stageGroupId", false, "STAGE_GROUP_ID");
        public static final Property StageId = new Property(5, Integer.TYPE, "stageId", false, "STAGE_ID");
        public static final Property SecondCategoryId = new Property(6, Integer.TYPE, "secondCategoryId", false, "SECOND_CATEGORY_ID");

        public static final Property SecondCategoryName = new Property(7, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public static final Property CategoryId = new Property(8, Integer.TYPE, "categoryId", false, "CATEGORY_ID");
        public static final Property CategoryName = new Property(9, String.class, "categoryName", false, "CATEGORY_NAME");
        /**
         * userId is a primitive long and is read back with getLong, so values beyond int range
         * survive the round trip.
         */
        public static final Property UserId = new Property(10, Long.TYPE, "userId", false, "USER_ID");

        public static final Property Position = new Property(11, Long.TYPE, "position", false, "POSITION");

        public static final Property LessonName = new Property(12, String.class, "lessonName", false, "LESSON_NAME");

        public static final Property WatchTime = new Property(13, Long.TYPE, "watchTime", false, "WATCH_TIME");
        public static final Property WatchType = new Property(14, Integer.TYPE, "watchType", false, "WATCH_TYPE");
        public static final Property GoodsId = new Property(15, Integer.TYPE, "goodsId", false, "GOODS_ID");
        public static final Property GoodsSkuId = new Property(16, Integer.TYPE, "goodsSkuId", false, "GOODS_SKU_ID");
        public static final Property HqProductId = new Property(17, Integer.TYPE, "hqProductId", false, "HQ_PRODUCT_ID");
        public static final Property ResourceVideoId = new Property(18, Integer.TYPE, "resourceVideoId", false, "RESOURCE_VIDEO_ID");
        public static final Property LessonType = new Property(19, String.class, "lessonType", false, "LESSON_TYPE");
        public static final Property TeacherName = new Property(20, String.class, "teacherName", false, "TEACHER_NAME");
        public static final Property Length = new Property(21, Long.TYPE, "length", false, "LENGTH");
    }

    public DBLessonRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * Both constructors only forward to AbstractDao; the DaoConfig carries the table and statement
     * setup that the superclass works from.
     */
    public DBLessonRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // this on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order, because readEntity reads by position
        // (offset + ordinal) and not by column name. AUTOINCREMENT on id keeps SQLite from reusing
        // the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON_RECORD\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
                "\"HQ_LESSON_ID\" INTEGER NOT NULL ," + // 2: hqLessonId
                "\"COURSE_SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: courseScheduleId
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 4: stageGroupId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 5: stageId
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 6: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 7: secondCategoryName
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 8: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 9: categoryName
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"POSITION\" INTEGER NOT NULL ," + // 11: position
                "\"LESSON_NAME\" TEXT," + // 12: lessonName
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 13: watchTime
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 14: watchType
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 15: goodsId
                "\"GOODS_SKU_ID\" INTEGER NOT NULL ," + // 16: goodsSkuId
                "\"HQ_PRODUCT_ID\" INTEGER NOT NULL ," + // 17: hqProductId
                "\"RESOURCE_VIDEO_ID\" INTEGER NOT NULL ," + // 18: resourceVideoId
                "\"LESSON_TYPE\" TEXT," + // 19: lessonType
                "\"TEACHER_NAME\" TEXT," + // 20: teacherName
                "\"LENGTH\" INTEGER NOT NULL );"); // 21: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table does not fail; when the table
        // does exist, all of its rows are discarded with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLessonRecord entity) {
        // The same compiled statement can be bound for many entities in turn. Clearing first makes
        // every parameter this call skips (a null id or null strings) NULL in SQLite, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        // Parameter indexes are 1-based, so each field binds at its ordinal plus one. A null id is
        // left unbound and stored as NULL, which makes SQLite pick the next rowid for the INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getSecondCategoryId());

        // Nullable string columns are bound only when set. Thanks to clearBindings above, a null
        // name is written as SQL NULL, which readEntity turns back into null.
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(8, secondCategoryName);
        }
        stmt.bindLong(9, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getPosition());

        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(13, lessonName);
        }
        stmt.bindLong(14, entity.getWatchTime());
        stmt.bindLong(15, entity.getWatchType());
        stmt.bindLong(16, entity.getGoodsId());
        stmt.bindLong(17, entity.getGoodsSkuId());
        stmt.bindLong(18, entity.getHqProductId());
        stmt.bindLong(19, entity.getResourceVideoId());

        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(20, lessonType);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(21, teacherName);
        }
        // length has ordinal 21, so it binds as the 22nd and last parameter.
        stmt.bindLong(22, entity.getLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLessonRecord entity) {
        // Uses the same binding order and null handling as the DatabaseStatement version above,
        // for callers holding an android SQLiteStatement; any change to one must be copied into
        // the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getSecondCategoryId());

        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(8, secondCategoryName);
        }
        stmt.bindLong(9, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getPosition());

        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(13, lessonName);
        }
        stmt.bindLong(14, entity.getWatchTime());
        stmt.bindLong(15, entity.getWatchType());
        stmt.bindLong(16, entity.getGoodsId());
        stmt.bindLong(17, entity.getGoodsSkuId());
        stmt.bindLong(18, entity.getHqProductId());
        stmt.bindLong(19, entity.getResourceVideoId());

        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(20, lessonType);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(21, teacherName);
        }
        stmt.bindLong(22, entity.getLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL id gives null, which stays
        // distinct from any real rowid.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLessonRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor (0 for a plain query, more
        // when other columns come first), and each field is read at offset plus its ordinal. Only
        // the key and String columns are checked with isNull, since createTable declares all the
        // others NOT NULL.
        DBLessonRecord entity = new DBLessonRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // lessonId
                cursor.getInt(offset + 2), // hqLessonId
                cursor.getInt(offset + 3), // courseScheduleId
                cursor.getInt(offset + 4), // stageGroupId
                cursor.getInt(offset + 5), // stageId
                cursor.getInt(offset + 6), // secondCategoryId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // secondCategoryName
                cursor.getInt(offset + 8), // categoryId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryName
                cursor.getLong(offset + 10), // userId
                cursor.getLong(offset + 11), // position
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lessonName
                cursor.getLong(offset + 13), // watchTime
                cursor.getInt(offset + 14), // watchType
                cursor.getInt(offset + 15), // goodsId
                cursor.getInt(offset + 16), // goodsSkuId
                cursor.getInt(offset + 17), // hqProductId
                cursor.getInt(offset + 18), // resourceVideoId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lessonType
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // teacherName
                cursor.getLong(offset + 21) // length
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLessonRecord entity, int offset) {
        // Refills an existing object in place instead of constructing one, using the same offsets
        // and null checks as the constructor path above; every field is overwritten, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.getInt(offset + 1));
        entity.setHqLessonId(cursor.getInt(offset + 2));
        entity.setCourseScheduleId(cursor.getInt(offset + 3));
        entity.setStageGroupId(cursor.getInt(offset + 4));
        entity.setStageId(cursor.getInt(offset + 5));
        entity.setSecondCategoryId(cursor.getInt(offset + 6));
        entity.setSecondCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.getInt(offset + 8));
        entity.setCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setPosition(cursor.getLong(offset + 11));
        entity.setLessonName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWatchTime(cursor.getLong(offset + 13));
        entity.setWatchType(cursor.getInt(offset + 14));
        entity.setGoodsId(cursor.getInt(offset + 15));
        entity.setGoodsSkuId(cursor.getInt(offset + 16));
        entity.setHqProductId(cursor.getInt(offset + 17));
        entity.setResourceVideoId(cursor.getInt(offset + 18));
        entity.setLessonType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTeacherName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLength(cursor.getLong(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBLessonRecord entity, long rowId) {
        // After an insert, SQLite's new rowId is written into the entity so that a later update or
        // delete of the same object finds its row. An id supplied before the insert is overwritten
        // with the same value, since an INTEGER PRIMARY KEY is the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLessonRecord entity) {
        // Tolerates null: a null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLessonRecord entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO overwrite the fields of an existing entity object, as
        // readEntity(Cursor, entity, offset) does.
        return true;
    }

}
