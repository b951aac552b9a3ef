/*
 * Maps ChapterExerciseRecordDetail objects to rows of the CHAPTER_EXERCISE_RECORD_DETAIL table for
 * greenDAO's AbstractDao, keyed by the Long user_homework_id. Each Property ordinal is at once the
 * column's position in createTable, its bind index minus one, and its cursor offset in both
 * readEntity overloads, so the four places change together. A null field is written as NULL and
 * read back as null. Inserting without a key lets SQLite choose one, and updateKeyAfterInsert
 * stores it in the entity.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_EXERCISE_RECORD_DETAIL".
*/
public class ChapterExerciseRecordDetailDao extends AbstractDao<ChapterExerciseRecordDetail, Long> {

    /**
     * createTable and dropTable repeat this name literally in their SQL rather than using the
     * constant.
     */
    public static final String TABLENAME = "CHAPTER_EXERCISE_RECORD_DETAIL";

    /**
     * Properties of entity ChapterExerciseRecordDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is user_homework_id, not a column called ID. Its column is INTEGER PRIMARY KEY,
         * so it is SQLite's row id for this table.
         */
        public final static Property User_homework_id = new Property(0, Long.class, "user_homework_id", true, "USER_HOMEWORK_ID");
        public final static Property Uid = new Property(1, Integer.class, "uid", false, "UID");
        public final static Property Box_id = new Property(2, Integer.class, "box_id", false, "BOX_ID");
        public final static Property Homework_id = new Property(3, Integer.class, "homework_id", false, "HOMEWORK_ID");
        public final static Property Homework_name = new Property(4, String.class, "homework_name", false, "HOMEWORK_NAME");
        public final static Property Num = new Property(5, Integer.class, "num", false, "NUM");
        public final static Property Right_count = new Property(6, Integer.class, "right_count", false, "RIGHT_COUNT");
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
        public final static Property Create_date = new Property(8, Long.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(9, Long.class, "update_date", false, "UPDATE_DATE");
        public final static Property Del_flag = new Property(10, String.class, "del_flag", false, "DEL_FLAG");
        /**
         * This field is a Boolean in an INTEGER column, written as 1 or 0 and read back as true
         * for any non-zero value.
         */
        public final static Property Is_new_record = new Property(11, Boolean.class, "is_new_record", false, "IS_NEW_RECORD");
        /**
         * The constant randomType starts with a lower-case letter, unlike its siblings. It is the
         * last ordinal, 12, so the table has 13 columns and bindValues uses parameters 1 to 13.
         */
        public final static Property randomType = new Property(12, Integer.class, "random_type", false, "RANDOM_TYPE");
    };


    public ChapterExerciseRecordDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterExerciseRecordDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table is already present; without it,
        // execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // None of the columns is declared NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_EXERCISE_RECORD_DETAIL\" (" + //
                "\"USER_HOMEWORK_ID\" INTEGER PRIMARY KEY," + // 0: user_homework_id
                "\"UID\" INTEGER," + // 1: uid
                "\"BOX_ID\" INTEGER," + // 2: box_id
                "\"HOMEWORK_ID\" INTEGER," + // 3: homework_id
                "\"HOMEWORK_NAME\" TEXT," + // 4: homework_name
                "\"NUM\" INTEGER," + // 5: num
                "\"RIGHT_COUNT\" INTEGER," + // 6: right_count
                "\"STATE\" INTEGER," + // 7: state
                "\"CREATE_DATE\" INTEGER," + // 8: create_date
                "\"UPDATE_DATE\" INTEGER," + // 9: update_date
                "\"DEL_FLAG\" TEXT," + // 10: del_flag
                "\"IS_NEW_RECORD\" INTEGER," + // 11: is_new_record
                "\"RANDOM_TYPE\" INTEGER);"); // 12: random_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_EXERCISE_RECORD_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterExerciseRecordDetail entity) {
        // Clears every parameter to NULL first, so a field skipped below for being null is stored
        // as NULL rather than as a value left on the statement from earlier.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, and SQLite assigns the next row id on insert.
        Long user_homework_id = entity.getUser_homework_id();
        if (user_homework_id != null) {
            stmt.bindLong(1, user_homework_id);
        }
 
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Integer box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindLong(3, box_id);
        }
 
        Integer homework_id = entity.getHomework_id();
        if (homework_id != null) {
            stmt.bindLong(4, homework_id);
        }
 
        String homework_name = entity.getHomework_name();
        if (homework_name != null) {
            stmt.bindString(5, homework_name);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(6, num);
        }
 
        Integer right_count = entity.getRight_count();
        if (right_count != null) {
            stmt.bindLong(7, right_count);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
 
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
 
        Boolean is_new_record = entity.getIs_new_record();
        if (is_new_record != null) {
            // Stores true as 1 and false as 0.
            stmt.bindLong(12, is_new_record ? 1L: 0L);
        }
 
        Integer random_type = entity.getRandom_type();
        if (random_type != null) {
            // random_type, ordinal 12, binds at parameter 13, the last one.
            stmt.bindLong(13, random_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; a NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterExerciseRecordDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 13-argument constructor, in column order. Each column is
        // checked with isNull so that NULL maps to null.
        ChapterExerciseRecordDetail entity = new ChapterExerciseRecordDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_homework_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // box_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // homework_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // homework_name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // num
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // right_count
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // create_date
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // del_flag
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // is_new_record
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // random_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterExerciseRecordDetail entity, int offset) {
        // Overwrites every field of the given entity from the row, setting null where a column is
        // NULL.
        entity.setUser_homework_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBox_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHomework_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHomework_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRight_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreate_date(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_date(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDel_flag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero value reads back as true.
        entity.setIs_new_record(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setRandom_type(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChapterExerciseRecordDetail entity, long rowId) {
        // Puts the SQLite row id of the inserted row into user_homework_id, so getKey returns it
        // afterwards.
        entity.setUser_homework_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChapterExerciseRecordDetail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_homework_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao refresh existing entities in place through the three-argument
        // readEntity.
        return true;
    }
    
}
