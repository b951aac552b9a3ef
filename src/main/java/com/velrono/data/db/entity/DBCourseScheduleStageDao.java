/*
 * Maps DBCourseScheduleStage objects to rows of the DBCOURSE_SCHEDULE_STAGE SQLite table for
 * greenDAO's AbstractDao base class. The base class runs the queries and calls back here to turn
 * entities into statement bindings and cursor rows into entities. The Properties ordinals, the
 * column order in createTable, the 1-based slots in bindValues and the cursor positions in
 * readEntity all follow one order of sixteen columns. The key is the nullable Long id, which
 * SQLite assigns on insert and updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "DBCOURSE_SCHEDULE_STAGE".
*/
public class DBCourseScheduleStageDao extends AbstractDao<DBCourseScheduleStage, Long> {

    /**
     * Table name the base class uses in generated SQL; it must stay equal to the name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "DBCOURSE_SCHEDULE_STAGE";

    /**
     * Properties of entity DBCourseScheduleStage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the column's ordinal, shared with createTable, bindValues and
         * readEntity; Id alone is the primary key and uses the lowercase column "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(2, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property ScheduleName = new Property(3, String.class, "scheduleName", false, "SCHEDULE_NAME");
        public final static Property StageGroupId = new Property(4, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property StageGroupName = new Property(5, String.class, "stageGroupName", false, "STAGE_GROUP_NAME");
        /**
         * The property name is the capitalised "Alias" to match the entity's field, while the
         * column is ALIAS.
         */
        public final static Property Alias = new Property(6, String.class, "Alias", false, "ALIAS");
        public final static Property StageId = new Property(7, int.class, "stageId", false, "STAGE_ID");
        public final static Property StageName = new Property(8, String.class, "stageName", false, "STAGE_NAME");
        public final static Property SortNum = new Property(9, int.class, "sortNum", false, "SORT_NUM");
        public final static Property LearnedLessonNum = new Property(10, int.class, "learnedLessonNum", false, "LEARNED_LESSON_NUM");
        public final static Property LessonNum = new Property(11, int.class, "lessonNum", false, "LESSON_NUM");
        public final static Property FreeStudyFlag = new Property(12, int.class, "freeStudyFlag", false, "FREE_STUDY_FLAG");
        public final static Property MaterialBatchUrl = new Property(13, String.class, "materialBatchUrl", false, "MATERIAL_BATCH_URL");
        /**
         * userId and unlockTime are long-typed and are bound and read as longs, so values beyond
         * the int range are kept.
         */
        public final static Property UserId = new Property(14, long.class, "userId", false, "USER_ID");
        public final static Property UnlockTime = new Property(15, long.class, "unlockTime", false, "UNLOCK_TIME");
    }


    public DBCourseScheduleStageDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseScheduleStageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL gets IF NOT EXISTS, so calling this again on an existing
        // table is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Sixteen columns in ordinal order; the five TEXT columns accept NULL and the rest are NOT
        // NULL. The entity's lessons list has no column, so it is never written or read.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_SCHEDULE_STAGE\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 2: scheduleId
                "\"SCHEDULE_NAME\" TEXT," + // 3: scheduleName
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 4: stageGroupId
                "\"STAGE_GROUP_NAME\" TEXT," + // 5: stageGroupName
                "\"ALIAS\" TEXT," + // 6: Alias
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 7: stageId
                "\"STAGE_NAME\" TEXT," + // 8: stageName
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 9: sortNum
                "\"LEARNED_LESSON_NUM\" INTEGER NOT NULL ," + // 10: learnedLessonNum
                "\"LESSON_NUM\" INTEGER NOT NULL ," + // 11: lessonNum
                "\"FREE_STUDY_FLAG\" INTEGER NOT NULL ," + // 12: freeStudyFlag
                "\"MATERIAL_BATCH_URL\" TEXT," + // 13: materialBatchUrl
                "\"USER_ID\" INTEGER NOT NULL ," + // 14: userId
                "\"UNLOCK_TIME\" INTEGER NOT NULL );"); // 15: unlockTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that does not exist does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_SCHEDULE_STAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseScheduleStage entity) {
        // The statement is reused between entities, so bindings are cleared first; a skipped null
        // string then reads as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // An unbound id is NULL, which makes the AUTOINCREMENT key take a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot equals ordinal plus one: stageGroupId, ordinal 4, goes to slot 5, and unlockTime,
        // ordinal 15, to slot 16.
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());
 
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getStageGroupId());
 
        String stageGroupName = entity.getStageGroupName();
        if (stageGroupName != null) {
            stmt.bindString(6, stageGroupName);
        }
 
        // A null Alias, like the other null strings, is skipped and so stored as NULL because of
        // the cleared bindings.
        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(7, Alias);
        }
        stmt.bindLong(8, entity.getStageId());
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(9, stageName);
        }
        stmt.bindLong(10, entity.getSortNum());
        stmt.bindLong(11, entity.getLearnedLessonNum());
        stmt.bindLong(12, entity.getLessonNum());
        stmt.bindLong(13, entity.getFreeStudyFlag());
 
        String materialBatchUrl = entity.getMaterialBatchUrl();
        if (materialBatchUrl != null) {
            stmt.bindString(14, materialBatchUrl);
        }
        stmt.bindLong(15, entity.getUserId());
        stmt.bindLong(16, entity.getUnlockTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseScheduleStage entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; any column
        // change must be made in both, with the same slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());
 
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getStageGroupId());
 
        String stageGroupName = entity.getStageGroupName();
        if (stageGroupName != null) {
            stmt.bindString(6, stageGroupName);
        }
 
        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(7, Alias);
        }
        stmt.bindLong(8, entity.getStageId());
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(9, stageName);
        }
        stmt.bindLong(10, entity.getSortNum());
        stmt.bindLong(11, entity.getLearnedLessonNum());
        stmt.bindLong(12, entity.getLessonNum());
        stmt.bindLong(13, entity.getFreeStudyFlag());
 
        String materialBatchUrl = entity.getMaterialBatchUrl();
        if (materialBatchUrl != null) {
            stmt.bindString(14, materialBatchUrl);
        }
        stmt.bindLong(15, entity.getUserId());
        stmt.bindLong(16, entity.getUnlockTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourseScheduleStage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 2,
        // materialBatchUrl (ordinal 13) is read from column 15. Only the five nullable TEXT
        // columns are checked with isNull; the NOT NULL numeric columns are read directly.
        DBCourseScheduleStage entity = new DBCourseScheduleStage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // goodsId
            cursor.getInt(offset + 2), // scheduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scheduleName
            cursor.getInt(offset + 4), // stageGroupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stageGroupName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Alias
            cursor.getInt(offset + 7), // stageId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stageName
            cursor.getInt(offset + 9), // sortNum
            cursor.getInt(offset + 10), // learnedLessonNum
            cursor.getInt(offset + 11), // lessonNum
            cursor.getInt(offset + 12), // freeStudyFlag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // materialBatchUrl
            cursor.getLong(offset + 14), // userId
            cursor.getLong(offset + 15) // unlockTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourseScheduleStage entity, int offset) {
        // Overwrites every stored field of an existing entity from the same cursor positions; its
        // lessons list is left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setScheduleId(cursor.getInt(offset + 2));
        entity.setScheduleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStageGroupId(cursor.getInt(offset + 4));
        entity.setStageGroupName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlias(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStageId(cursor.getInt(offset + 7));
        entity.setStageName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortNum(cursor.getInt(offset + 9));
        entity.setLearnedLessonNum(cursor.getInt(offset + 10));
        entity.setLessonNum(cursor.getInt(offset + 11));
        entity.setFreeStudyFlag(cursor.getInt(offset + 12));
        entity.setMaterialBatchUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.getLong(offset + 14));
        entity.setUnlockTime(cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBCourseScheduleStage entity, long rowId) {
        // The base class passes the row id SQLite assigned on insert; storing it in the entity
        // gives it a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourseScheduleStage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCourseScheduleStage entity) {
        // Calls getId without a null check, so entity must not be null; false means no key has
        // been set yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may change the entity, as it does when it sets
        // the key after an insert.
        return true;
    }
    
}
