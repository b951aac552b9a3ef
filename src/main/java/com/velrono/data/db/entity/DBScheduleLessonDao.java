/*
 * Maps DBScheduleLesson objects to rows of the DBSCHEDULE_LESSON SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The Properties ordinals, the column order in
 * createTable, the 1-based bind positions in both bindValues overloads and the cursor offsets in
 * the readEntity methods all describe the same 57 columns, and they must change together: ordinal
 * n is bind position n + 1 and cursor column offset + n. On insert, bindValues fills a statement
 * and updateKeyAfterInsert copies the generated row id back into the entity; on load, readKey and
 * the two readEntity methods rebuild keys and objects from a cursor row. Every String, Long or
 * Double field maps to a nullable column and is left unbound when null, while every primitive
 * field maps to a NOT NULL column.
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
 * The generic arguments fix the entity type and the key type Long; readKey, getKey and
 * updateKeyAfterInsert all hand out keys of that type.
 */
public class DBScheduleLessonDao extends AbstractDao<DBScheduleLesson, Long> {

    /**
     * createTable and dropTable spell this same name out literally instead of using the constant,
     * so renaming the table means changing all three places or they will refer to different
     * tables.
     */
    public static final String TABLENAME = "DBSCHEDULE_LESSON";

    /**
     * Properties of entity DBScheduleLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true; it maps to the "_id" column, and its
         * Long type lets an entity carry null before insert so SQLite can assign the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long type goes with a NOT NULL column, so bindValues binds it
         * unconditionally and readEntity reads it without an isNull check; the same pairing holds
         * for every int and long property below.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property GoodsId = new Property(2, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(3, int.class, "scheduleId", false, "SCHEDULE_ID");
        /**
         * String properties such as this one map to TEXT columns without NOT NULL, so a null value
         * round-trips as SQL NULL and comes back as null rather than an empty string.
         */
        public final static Property ScheduleName = new Property(4, String.class, "scheduleName", false, "SCHEDULE_NAME");
        public final static Property StageGroupId = new Property(5, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property StageGroupName = new Property(6, String.class, "stageGroupName", false, "STAGE_GROUP_NAME");
        public final static Property StageId = new Property(7, int.class, "stageId", false, "STAGE_ID");
        public final static Property StageName = new Property(8, String.class, "stageName", false, "STAGE_NAME");
        public final static Property CategoryId = new Property(9, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(10, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property LessonId = new Property(11, int.class, "lessonId", false, "LESSON_ID");
        public final static Property HqLessonId = new Property(12, int.class, "hqLessonId", false, "HQ_LESSON_ID");
        public final static Property ThirdLessonId = new Property(13, int.class, "thirdLessonId", false, "THIRD_LESSON_ID");
        public final static Property HqProductId = new Property(14, int.class, "hqProductId", false, "HQ_PRODUCT_ID");
        public final static Property RelationId = new Property(15, int.class, "relationId", false, "RELATION_ID");
        public final static Property RelationType = new Property(16, String.class, "relationType", false, "RELATION_TYPE");
        public final static Property FreeStudyFlag = new Property(17, int.class, "freeStudyFlag", false, "FREE_STUDY_FLAG");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        public final static Property StudyProgress = new Property(19, int.class, "studyProgress", false, "STUDY_PROGRESS");
        public final static Property Duration = new Property(20, int.class, "duration", false, "DURATION");
        /**
         * Declared long although most other ids here are int, so the column value is read with
         * getLong and is not narrowed to 32 bits.
         */
        public final static Property MaterialId = new Property(21, long.class, "materialId", false, "MATERIAL_ID");
        public final static Property MaterialName = new Property(22, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property MaterialSize = new Property(23, long.class, "materialSize", false, "MATERIAL_SIZE");
        public final static Property MaterialFormat = new Property(24, String.class, "materialFormat", false, "MATERIAL_FORMAT");
        public final static Property MaterialUrl = new Property(25, String.class, "materialUrl", false, "MATERIAL_URL");
        public final static Property UseType = new Property(26, int.class, "useType", false, "USE_TYPE");
        public final static Property TeacherId = new Property(27, int.class, "teacherId", false, "TEACHER_ID");
        public final static Property TeacherInfo = new Property(28, String.class, "teacherInfo", false, "TEACHER_INFO");
        public final static Property LessonWorkId = new Property(29, int.class, "lessonWorkId", false, "LESSON_WORK_ID");
        public final static Property LessonWorkStatus = new Property(30, int.class, "lessonWorkStatus", false, "LESSON_WORK_STATUS");
        public final static Property SortNum = new Property(31, int.class, "sortNum", false, "SORT_NUM");
        public final static Property VideoSize = new Property(32, long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property HdUrl = new Property(33, String.class, "hdUrl", false, "HD_URL");
        public final static Property MdUrl = new Property(34, String.class, "mdUrl", false, "MD_URL");
        public final static Property SdUrl = new Property(35, String.class, "sdUrl", false, "SD_URL");
        public final static Property DownloadUrl = new Property(36, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property DownloadId = new Property(37, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property StartTime = new Property(38, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(39, long.class, "endTime", false, "END_TIME");
        public final static Property TopChannelId = new Property(40, long.class, "topChannelId", false, "TOP_CHANNEL_ID");
        public final static Property ChildChannelId = new Property(41, long.class, "childChannelId", false, "CHILD_CHANNEL_ID");
        public final static Property RoomId = new Property(42, int.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(43, String.class, "roomName", false, "ROOM_NAME");
        public final static Property HomeworkProgress = new Property(44, int.class, "homeworkProgress", false, "HOMEWORK_PROGRESS");
        public final static Property ParentLessonId = new Property(45, int.class, "parentLessonId", false, "PARENT_LESSON_ID");
        public final static Property ParentHqLessonId = new Property(46, int.class, "parentHqLessonId", false, "PARENT_HQ_LESSON_ID");
        /**
         * One of only two nullable numeric properties besides the id: DEADLINE has no NOT NULL
         * constraint, and readEntity turns SQL NULL back into null instead of 0.
         */
        public final static Property Deadline = new Property(47, Long.class, "deadline", false, "DEADLINE");
        public final static Property FinishRate = new Property(48, int.class, "finishRate", false, "FINISH_RATE");
        public final static Property ContentClassification = new Property(49, int.class, "contentClassification", false, "CONTENT_CLASSIFICATION");
        public final static Property ExamStartTime = new Property(50, long.class, "examStartTime", false, "EXAM_START_TIME");
        public final static Property ExamEndTime = new Property(51, long.class, "examEndTime", false, "EXAM_END_TIME");
        public final static Property FinishCount = new Property(52, int.class, "finishCount", false, "FINISH_COUNT");
        public final static Property TotalCount = new Property(53, int.class, "totalCount", false, "TOTAL_COUNT");
        /**
         * Double rather than double, so the REAL column may hold NULL; bindValues writes it with
         * bindDouble only when the value is present.
         */
        public final static Property Accuracy = new Property(54, Double.class, "accuracy", false, "ACCURACY");
        public final static Property LimitNum = new Property(55, int.class, "limitNum", false, "LIMIT_NUM");
        /**
         * The last ordinal, 56, which becomes bind position 57 and cursor column offset + 56; a
         * new property must take ordinal 57 and extend every mapping method the same way.
         */
        public final static Property ExamTimeLimitType = new Property(56, int.class, "examTimeLimitType", false, "EXAM_TIME_LIMIT_TYPE");
    }


    /**
     * Builds the DAO from its configuration alone, with no DaoSession handed to the base class.
     */
    public DBScheduleLessonDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands both the configuration and the owning DaoSession to the base class.
     */
    public DBScheduleLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false a second call fails because SQLite rejects
        // creating an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; a column added or moved here must get the same
        // ordinal in Properties, the same bind position and the same cursor offset. AUTOINCREMENT
        // on the INTEGER PRIMARY KEY makes SQLite never reuse an id from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSCHEDULE_LESSON\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 2: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: scheduleId
                "\"SCHEDULE_NAME\" TEXT," + // 4: scheduleName
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 5: stageGroupId
                "\"STAGE_GROUP_NAME\" TEXT," + // 6: stageGroupName
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 7: stageId
                "\"STAGE_NAME\" TEXT," + // 8: stageName
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 9: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 10: categoryName
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 11: lessonId
                "\"HQ_LESSON_ID\" INTEGER NOT NULL ," + // 12: hqLessonId
                "\"THIRD_LESSON_ID\" INTEGER NOT NULL ," + // 13: thirdLessonId
                "\"HQ_PRODUCT_ID\" INTEGER NOT NULL ," + // 14: hqProductId
                "\"RELATION_ID\" INTEGER NOT NULL ," + // 15: relationId
                "\"RELATION_TYPE\" TEXT," + // 16: relationType
                "\"FREE_STUDY_FLAG\" INTEGER NOT NULL ," + // 17: freeStudyFlag
                "\"NAME\" TEXT," + // 18: name
                "\"STUDY_PROGRESS\" INTEGER NOT NULL ," + // 19: studyProgress
                "\"DURATION\" INTEGER NOT NULL ," + // 20: duration
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 21: materialId
                "\"MATERIAL_NAME\" TEXT," + // 22: materialName
                "\"MATERIAL_SIZE\" INTEGER NOT NULL ," + // 23: materialSize
                "\"MATERIAL_FORMAT\" TEXT," + // 24: materialFormat
                "\"MATERIAL_URL\" TEXT," + // 25: materialUrl
                "\"USE_TYPE\" INTEGER NOT NULL ," + // 26: useType
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 27: teacherId
                "\"TEACHER_INFO\" TEXT," + // 28: teacherInfo
                "\"LESSON_WORK_ID\" INTEGER NOT NULL ," + // 29: lessonWorkId
                "\"LESSON_WORK_STATUS\" INTEGER NOT NULL ," + // 30: lessonWorkStatus
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 31: sortNum
                "\"VIDEO_SIZE\" INTEGER NOT NULL ," + // 32: videoSize
                "\"HD_URL\" TEXT," + // 33: hdUrl
                "\"MD_URL\" TEXT," + // 34: mdUrl
                "\"SD_URL\" TEXT," + // 35: sdUrl
                "\"DOWNLOAD_URL\" TEXT," + // 36: downloadUrl
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 37: downloadId
                "\"START_TIME\" INTEGER NOT NULL ," + // 38: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 39: endTime
                "\"TOP_CHANNEL_ID\" INTEGER NOT NULL ," + // 40: topChannelId
                "\"CHILD_CHANNEL_ID\" INTEGER NOT NULL ," + // 41: childChannelId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 42: roomId
                "\"ROOM_NAME\" TEXT," + // 43: roomName
                "\"HOMEWORK_PROGRESS\" INTEGER NOT NULL ," + // 44: homeworkProgress
                "\"PARENT_LESSON_ID\" INTEGER NOT NULL ," + // 45: parentLessonId
                "\"PARENT_HQ_LESSON_ID\" INTEGER NOT NULL ," + // 46: parentHqLessonId
                "\"DEADLINE\" INTEGER," + // 47: deadline
                "\"FINISH_RATE\" INTEGER NOT NULL ," + // 48: finishRate
                "\"CONTENT_CLASSIFICATION\" INTEGER NOT NULL ," + // 49: contentClassification
                "\"EXAM_START_TIME\" INTEGER NOT NULL ," + // 50: examStartTime
                "\"EXAM_END_TIME\" INTEGER NOT NULL ," + // 51: examEndTime
                "\"FINISH_COUNT\" INTEGER NOT NULL ," + // 52: finishCount
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 53: totalCount
                "\"ACCURACY\" REAL," + // 54: accuracy
                "\"LIMIT_NUM\" INTEGER NOT NULL ," + // 55: limitNum
                "\"EXAM_TIME_LIMIT_TYPE\" INTEGER NOT NULL );"); // 56: examTimeLimitType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error; with false, SQLite
        // raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSCHEDULE_LESSON\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the prepared statement's placeholders, using bind
     * position = property ordinal + 1; for example accuracy, ordinal 54, goes to position 55.
     * Fields that are null are skipped so their placeholders stay NULL. The SQLiteStatement
     * overload below must keep exactly the same positions and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBScheduleLesson entity) {
        // The statement may be reused across entities, so earlier values are cleared first;
        // without this a null field skipped below would keep the value bound for the previous
        // entity instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, which makes SQLite generate a new _id for an
        // insert; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are bound without checks because their columns are NOT NULL; int
        // values are widened to long by bindLong, so goodsId 42 is stored as the integer 42.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
 
        // Each String field follows the same pattern: bound with bindString when present, left as
        // NULL otherwise, matching the isNull check in readEntity.
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(5, scheduleName);
        }
        stmt.bindLong(6, entity.getStageGroupId());
 
        String stageGroupName = entity.getStageGroupName();
        if (stageGroupName != null) {
            stmt.bindString(7, stageGroupName);
        }
        stmt.bindLong(8, entity.getStageId());
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(9, stageName);
        }
        stmt.bindLong(10, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(11, categoryName);
        }
        stmt.bindLong(12, entity.getLessonId());
        stmt.bindLong(13, entity.getHqLessonId());
        stmt.bindLong(14, entity.getThirdLessonId());
        stmt.bindLong(15, entity.getHqProductId());
        stmt.bindLong(16, entity.getRelationId());
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(17, relationType);
        }
        // Position 18 belongs to freeStudyFlag, ordinal 17; positions run one ahead of ordinals
        // throughout this method.
        stmt.bindLong(18, entity.getFreeStudyFlag());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(19, name);
        }
        stmt.bindLong(20, entity.getStudyProgress());
        stmt.bindLong(21, entity.getDuration());
        stmt.bindLong(22, entity.getMaterialId());
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(23, materialName);
        }
        stmt.bindLong(24, entity.getMaterialSize());
 
        String materialFormat = entity.getMaterialFormat();
        if (materialFormat != null) {
            stmt.bindString(25, materialFormat);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(26, materialUrl);
        }
        stmt.bindLong(27, entity.getUseType());
        stmt.bindLong(28, entity.getTeacherId());
 
        String teacherInfo = entity.getTeacherInfo();
        if (teacherInfo != null) {
            stmt.bindString(29, teacherInfo);
        }
        stmt.bindLong(30, entity.getLessonWorkId());
        stmt.bindLong(31, entity.getLessonWorkStatus());
        stmt.bindLong(32, entity.getSortNum());
        stmt.bindLong(33, entity.getVideoSize());
 
        String hdUrl = entity.getHdUrl();
        if (hdUrl != null) {
            stmt.bindString(34, hdUrl);
        }
 
        String mdUrl = entity.getMdUrl();
        if (mdUrl != null) {
            stmt.bindString(35, mdUrl);
        }
 
        String sdUrl = entity.getSdUrl();
        if (sdUrl != null) {
            stmt.bindString(36, sdUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(37, downloadUrl);
        }
        // Positions 38 to 42 carry long fields bound as they are, with no narrowing.
        stmt.bindLong(38, entity.getDownloadId());
        stmt.bindLong(39, entity.getStartTime());
        stmt.bindLong(40, entity.getEndTime());
        stmt.bindLong(41, entity.getTopChannelId());
        stmt.bindLong(42, entity.getChildChannelId());
        stmt.bindLong(43, entity.getRoomId());
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(44, roomName);
        }
        stmt.bindLong(45, entity.getHomeworkProgress());
        stmt.bindLong(46, entity.getParentLessonId());
        stmt.bindLong(47, entity.getParentHqLessonId());
 
        // Only bound when present, so a null deadline is stored as NULL and read back as null, not
        // as 0.
        Long deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindLong(48, deadline);
        }
        stmt.bindLong(49, entity.getFinishRate());
        stmt.bindLong(50, entity.getContentClassification());
        stmt.bindLong(51, entity.getExamStartTime());
        stmt.bindLong(52, entity.getExamEndTime());
        stmt.bindLong(53, entity.getFinishCount());
        stmt.bindLong(54, entity.getTotalCount());
 
        // bindDouble stores a REAL value; a null accuracy leaves position 55 as NULL.
        Double accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(55, accuracy);
        }
        stmt.bindLong(56, entity.getLimitNum());
        // Position 57 is the last placeholder and matches the final column, EXAM_TIME_LIMIT_TYPE.
        stmt.bindLong(57, entity.getExamTimeLimitType());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the Android SQLiteStatement type;
     * either overload can be used to write rows, so a column change made in one must be mirrored
     * here or inserts through this path will shift values into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBScheduleLesson entity) {
        // Clears values from a previous use of the statement so skipped null fields end up as
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, so SQLite assigns a fresh _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound directly; their NOT NULL columns always receive a value.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
 
        // String fields are bound only when non-null, matching the nullable TEXT columns.
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(5, scheduleName);
        }
        stmt.bindLong(6, entity.getStageGroupId());
 
        String stageGroupName = entity.getStageGroupName();
        if (stageGroupName != null) {
            stmt.bindString(7, stageGroupName);
        }
        stmt.bindLong(8, entity.getStageId());
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(9, stageName);
        }
        stmt.bindLong(10, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(11, categoryName);
        }
        stmt.bindLong(12, entity.getLessonId());
        stmt.bindLong(13, entity.getHqLessonId());
        stmt.bindLong(14, entity.getThirdLessonId());
        stmt.bindLong(15, entity.getHqProductId());
        stmt.bindLong(16, entity.getRelationId());
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(17, relationType);
        }
        stmt.bindLong(18, entity.getFreeStudyFlag());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(19, name);
        }
        stmt.bindLong(20, entity.getStudyProgress());
        stmt.bindLong(21, entity.getDuration());
        stmt.bindLong(22, entity.getMaterialId());
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(23, materialName);
        }
        stmt.bindLong(24, entity.getMaterialSize());
 
        String materialFormat = entity.getMaterialFormat();
        if (materialFormat != null) {
            stmt.bindString(25, materialFormat);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(26, materialUrl);
        }
        stmt.bindLong(27, entity.getUseType());
        stmt.bindLong(28, entity.getTeacherId());
 
        String teacherInfo = entity.getTeacherInfo();
        if (teacherInfo != null) {
            stmt.bindString(29, teacherInfo);
        }
        stmt.bindLong(30, entity.getLessonWorkId());
        stmt.bindLong(31, entity.getLessonWorkStatus());
        stmt.bindLong(32, entity.getSortNum());
        stmt.bindLong(33, entity.getVideoSize());
 
        String hdUrl = entity.getHdUrl();
        if (hdUrl != null) {
            stmt.bindString(34, hdUrl);
        }
 
        String mdUrl = entity.getMdUrl();
        if (mdUrl != null) {
            stmt.bindString(35, mdUrl);
        }
 
        String sdUrl = entity.getSdUrl();
        if (sdUrl != null) {
            stmt.bindString(36, sdUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(37, downloadUrl);
        }
        stmt.bindLong(38, entity.getDownloadId());
        stmt.bindLong(39, entity.getStartTime());
        stmt.bindLong(40, entity.getEndTime());
        stmt.bindLong(41, entity.getTopChannelId());
        stmt.bindLong(42, entity.getChildChannelId());
        stmt.bindLong(43, entity.getRoomId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(44, roomName);
        }
        stmt.bindLong(45, entity.getHomeworkProgress());
        stmt.bindLong(46, entity.getParentLessonId());
        stmt.bindLong(47, entity.getParentHqLessonId());

        // A null deadline stays unbound and is stored as NULL.
        Long deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindLong(48, deadline);
        }
        stmt.bindLong(49, entity.getFinishRate());
        stmt.bindLong(50, entity.getContentClassification());
        stmt.bindLong(51, entity.getExamStartTime());
        stmt.bindLong(52, entity.getExamEndTime());
        stmt.bindLong(53, entity.getFinishCount());
        stmt.bindLong(54, entity.getTotalCount());

        // A null accuracy stays unbound and is stored as NULL.
        Double accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(55, accuracy);
        }
        stmt.bindLong(56, entity.getLimitNum());
        // Final placeholder, position 57, for examTimeLimitType.
        stmt.bindLong(57, entity.getExamTimeLimitType());
    }

    /**
     * Reads only the key column, which sits at offset + 0 because id has ordinal 0; an SQL NULL
     * there yields a null key instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because getLong on a NULL column would not give null, and a
        // null key has to stay distinguishable from a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row, reading this entity's columns starting at offset so its
     * columns can sit after others in a wider result. For example, with offset 3 the id comes from
     * column 3 and accuracy, ordinal 54, from column 57.
     */
    @Override
    public DBScheduleLesson readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals 0 to 56 in order; nullable columns go through
        // isNull so NULL becomes null, while NOT NULL columns are read directly with getInt or
        // getLong according to the Java field type.
        DBScheduleLesson entity = new DBScheduleLesson(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // goodsId
            cursor.getInt(offset + 3), // scheduleId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scheduleName
            cursor.getInt(offset + 5), // stageGroupId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stageGroupName
            cursor.getInt(offset + 7), // stageId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stageName
            cursor.getInt(offset + 9), // categoryId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // categoryName
            cursor.getInt(offset + 11), // lessonId
            cursor.getInt(offset + 12), // hqLessonId
            cursor.getInt(offset + 13), // thirdLessonId
            cursor.getInt(offset + 14), // hqProductId
            cursor.getInt(offset + 15), // relationId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // relationType
            cursor.getInt(offset + 17), // freeStudyFlag
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // name
            cursor.getInt(offset + 19), // studyProgress
            cursor.getInt(offset + 20), // duration
            cursor.getLong(offset + 21), // materialId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // materialName
            cursor.getLong(offset + 23), // materialSize
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // materialFormat
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // materialUrl
            cursor.getInt(offset + 26), // useType
            cursor.getInt(offset + 27), // teacherId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // teacherInfo
            cursor.getInt(offset + 29), // lessonWorkId
            cursor.getInt(offset + 30), // lessonWorkStatus
            cursor.getInt(offset + 31), // sortNum
            cursor.getLong(offset + 32), // videoSize
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // hdUrl
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // mdUrl
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // sdUrl
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // downloadUrl
            cursor.getLong(offset + 37), // downloadId
            cursor.getLong(offset + 38), // startTime
            cursor.getLong(offset + 39), // endTime
            cursor.getLong(offset + 40), // topChannelId
            cursor.getLong(offset + 41), // childChannelId
            cursor.getInt(offset + 42), // roomId
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // roomName
            cursor.getInt(offset + 44), // homeworkProgress
            cursor.getInt(offset + 45), // parentLessonId
            cursor.getInt(offset + 46), // parentHqLessonId
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // deadline
            cursor.getInt(offset + 48), // finishRate
            cursor.getInt(offset + 49), // contentClassification
            cursor.getLong(offset + 50), // examStartTime
            cursor.getLong(offset + 51), // examEndTime
            cursor.getInt(offset + 52), // finishCount
            cursor.getInt(offset + 53), // totalCount
            cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54), // accuracy
            cursor.getInt(offset + 55), // limitNum
            cursor.getInt(offset + 56) // examTimeLimitType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, id included, from the row at the given offset;
     * it uses the same offsets and null handling as the constructor form above, so the two must
     * change together.
     */
    @Override
    public void readEntity(Cursor cursor, DBScheduleLesson entity, int offset) {
        // A NULL key column resets the id to null, so hasKey then reports false for this entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setGoodsId(cursor.getInt(offset + 2));
        entity.setScheduleId(cursor.getInt(offset + 3));
        // Nullable String columns are checked with isNull so NULL becomes null instead of an empty
        // or default value.
        entity.setScheduleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStageGroupId(cursor.getInt(offset + 5));
        entity.setStageGroupName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStageId(cursor.getInt(offset + 7));
        entity.setStageName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryId(cursor.getInt(offset + 9));
        entity.setCategoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLessonId(cursor.getInt(offset + 11));
        entity.setHqLessonId(cursor.getInt(offset + 12));
        entity.setThirdLessonId(cursor.getInt(offset + 13));
        entity.setHqProductId(cursor.getInt(offset + 14));
        entity.setRelationId(cursor.getInt(offset + 15));
        entity.setRelationType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFreeStudyFlag(cursor.getInt(offset + 17));
        entity.setName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStudyProgress(cursor.getInt(offset + 19));
        entity.setDuration(cursor.getInt(offset + 20));
        // materialId is stored as long, so it is read with getLong rather than getInt.
        entity.setMaterialId(cursor.getLong(offset + 21));
        entity.setMaterialName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMaterialSize(cursor.getLong(offset + 23));
        entity.setMaterialFormat(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMaterialUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUseType(cursor.getInt(offset + 26));
        entity.setTeacherId(cursor.getInt(offset + 27));
        entity.setTeacherInfo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLessonWorkId(cursor.getInt(offset + 29));
        entity.setLessonWorkStatus(cursor.getInt(offset + 30));
        entity.setSortNum(cursor.getInt(offset + 31));
        entity.setVideoSize(cursor.getLong(offset + 32));
        entity.setHdUrl(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMdUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSdUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDownloadUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDownloadId(cursor.getLong(offset + 37));
        entity.setStartTime(cursor.getLong(offset + 38));
        entity.setEndTime(cursor.getLong(offset + 39));
        entity.setTopChannelId(cursor.getLong(offset + 40));
        entity.setChildChannelId(cursor.getLong(offset + 41));
        entity.setRoomId(cursor.getInt(offset + 42));
        entity.setRoomName(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setHomeworkProgress(cursor.getInt(offset + 44));
        entity.setParentLessonId(cursor.getInt(offset + 45));
        entity.setParentHqLessonId(cursor.getInt(offset + 46));
        // The deadline stays null when the column is NULL, mirroring how bindValues leaves it
        // unbound.
        entity.setDeadline(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setFinishRate(cursor.getInt(offset + 48));
        entity.setContentClassification(cursor.getInt(offset + 49));
        entity.setExamStartTime(cursor.getLong(offset + 50));
        entity.setExamEndTime(cursor.getLong(offset + 51));
        entity.setFinishCount(cursor.getInt(offset + 52));
        entity.setTotalCount(cursor.getInt(offset + 53));
        // Accuracy is read with getDouble only when present, so a NULL REAL column becomes null
        // rather than 0.0.
        entity.setAccuracy(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setLimitNum(cursor.getInt(offset + 55));
        // Offset + 56 is the last column belonging to this entity.
        entity.setExamTimeLimitType(cursor.getInt(offset + 56));
     }
    
    /**
     * Receives the row id SQLite reports for the insert and stores it as the entity's id. Because
     * _id is declared INTEGER PRIMARY KEY, it is the row id itself, so an insert that returns 12
     * leaves the entity with id 12 and returns 12 as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBScheduleLesson entity, long rowId) {
        // Writing the id back is what lets later updates and deletes of this same object find its
        // row, and makes hasKey return true.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key, or null when the entity itself is null or has not been
     * given an id yet.
     */
    @Override
    public Long getKey(DBScheduleLesson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id exists, whether set by the caller or written by updateKeyAfterInsert; an
     * entity just built with a null id reports false.
     */
    @Override    
    public boolean hasKey(DBScheduleLesson entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base class to run updates for this entity type, which bind rows by
     * their _id key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
