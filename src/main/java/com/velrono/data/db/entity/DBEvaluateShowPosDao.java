/*
 * Stores and loads DBEvaluateShowPos records in the SQLite table DBEVALUATE_SHOW_POS using the
 * greenDAO base class. createTable and dropTable manage the schema; bindValues writes an entity's
 * ten fields into statement parameters 1 to 10, updateKeyAfterInsert hands the generated key back
 * to the entity, and readEntity and readKey turn cursor rows back into objects or keys. The
 * Property ordinals, the createTable column order, the bind positions minus one and the cursor
 * offsets share one sequence, which also matches the entity constructor's parameter order.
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
 * DAO for table "DBEVALUATE_SHOW_POS".
 */
public class DBEvaluateShowPosDao extends AbstractDao<DBEvaluateShowPos, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so renaming the table means changing all
     * three.
     */
    public static final String TABLENAME = "DBEVALUATE_SHOW_POS";

    /**
     * Properties of entity DBEvaluateShowPos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's place in createTable and its distance from the cursor
         * offset in readEntity; the boolean isClosed (ordinal 9) lives in an INTEGER column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property GoodsId = new Property(2, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(3, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property StageGroupId = new Property(4, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property StageId = new Property(5, int.class, "stageId", false, "STAGE_ID");
        public final static Property CourseId = new Property(6, int.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
        public final static Property LessonId = new Property(8, int.class, "lessonId", false, "LESSON_ID");
        public final static Property IsClosed = new Property(9, boolean.class, "isClosed", false, "IS_CLOSED");
    }


    public DBEvaluateShowPosDao(DaoConfig config) {
        super(config);
    }

    public DBEvaluateShowPosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key is NOT NULL because each maps to a primitive field; userId
        // is a long, which fits SQLite's 64-bit INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEVALUATE_SHOW_POS\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 2: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: scheduleId
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 4: stageGroupId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 5: stageId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 6: courseId
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 8: lessonId
                "\"IS_CLOSED\" INTEGER NOT NULL );"); // 9: isClosed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEVALUATE_SHOW_POS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBEvaluateShowPos entity) {
        // Clearing old bindings first leaves parameter 1 NULL whenever id is null, so an insert
        // lets AUTOINCREMENT choose the key instead of reusing a value bound for an earlier
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No other field can be null, so parameters 2 to 10 are always bound.
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getLessonId());
        // Stored as 1 or 0 because SQLite has no boolean column type.
        stmt.bindLong(10, entity.getIsClosed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBEvaluateShowPos entity) {
        // Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; any change
        // to one set of bindings must be made in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getLessonId());
        stmt.bindLong(10, entity.getIsClosed() ? 1L: 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBEvaluateShowPos entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 42 sets its id to
        // 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBEvaluateShowPos entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBEvaluateShowPos entity) {
        // Only the id field is examined; every other field always has a value.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBEvaluateShowPos readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order, matching the DBEvaluateShowPos
        // constructor signature; with offset 2 the pos is read from column 3 and isClosed from
        // column 11.
        DBEvaluateShowPos entity = new DBEvaluateShowPos( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // pos
                cursor.getInt(offset + 2), // goodsId
                cursor.getInt(offset + 3), // scheduleId
                cursor.getInt(offset + 4), // stageGroupId
                cursor.getInt(offset + 5), // stageId
                cursor.getInt(offset + 6), // courseId
                cursor.getLong(offset + 7), // userId
                cursor.getInt(offset + 8), // lessonId
                cursor.getShort(offset + 9) != 0 // isClosed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBEvaluateShowPos entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setGoodsId(cursor.getInt(offset + 2));
        entity.setScheduleId(cursor.getInt(offset + 3));
        entity.setStageGroupId(cursor.getInt(offset + 4));
        entity.setStageId(cursor.getInt(offset + 5));
        entity.setCourseId(cursor.getInt(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
        entity.setLessonId(cursor.getInt(offset + 8));
        // Any nonzero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setIsClosed(cursor.getShort(offset + 9) != 0);
     }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, giving null for a row whose key is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
