/*
 * Maps a course schedule stage group entity to the SQLite table DBCOURSE_SCHEDULE_STAGE_GROUP
 * through the greenDAO base class. The static createTable and dropTable manage the schema, the
 * bindValues overloads copy an entity into a statement by parameter position, and readEntity and
 * readKey rebuild entities or keys from a cursor. The Property ordinals, the column order in
 * createTable, the bind positions (ordinal plus one) and the cursor offsets follow one sequence,
 * so a column change must be made in every one of them.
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
 * DAO for table "DBCOURSE_SCHEDULE_STAGE_GROUP".
 */
public class DBCourseScheduleStageGroupDao extends AbstractDao<DBCourseScheduleStageGroup, Long> {

    /**
     * Must match the quoted table name written separately in createTable and dropTable.
     */
    public static final String TABLENAME = "DBCOURSE_SCHEDULE_STAGE_GROUP";

    /**
     * Properties of entity DBCourseScheduleStageGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named lower-case "id" while the others are upper-case, so queries
         * should use these Property objects rather than retyped column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property StageGroupId = new Property(1, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property IsGroup = new Property(2, int.class, "isGroup", false, "IS_GROUP");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ScheduleId = new Property(4, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property ScheduleName = new Property(5, String.class, "scheduleName", false, "SCHEDULE_NAME");
    }


    public DBCourseScheduleStageGroupDao(DaoConfig config) {
        super(config);
    }

    public DBCourseScheduleStageGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_SCHEDULE_STAGE_GROUP\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 1: stageGroupId
                "\"IS_GROUP\" INTEGER NOT NULL ," + // 2: isGroup
                "\"NAME\" TEXT," + // 3: name
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 4: scheduleId
                "\"SCHEDULE_NAME\" TEXT);"); // 5: scheduleName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_SCHEDULE_STAGE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseScheduleStageGroup entity) {
        // A compiled statement keeps its previous bindings, and a null name or scheduleName is
        // simply not bound below; only after clearing does that parameter read as SQL NULL instead
        // of the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key column receives a new row
        // id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields map to NOT NULL columns and are always bound, e.g. isGroup (ordinal 2)
        // goes to parameter 3.
        stmt.bindLong(2, entity.getStageGroupId());
        stmt.bindLong(3, entity.getIsGroup());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(6, scheduleName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseScheduleStageGroup entity) {
        // Same bindings as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStageGroupId());
        stmt.bindLong(3, entity.getIsGroup());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getScheduleId());

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(6, scheduleName);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCourseScheduleStageGroup entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so after inserting with a null
        // id, getId returns the new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCourseScheduleStageGroup entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCourseScheduleStageGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBCourseScheduleStageGroup readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's six columns begin: with offset 0 the id
        // comes from column 0 and scheduleName from column 5, with offset 6 from columns 6 and 11;
        // only the nullable id, name and scheduleName are checked with isNull.
        DBCourseScheduleStageGroup entity = new DBCourseScheduleStageGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // stageGroupId
                cursor.getInt(offset + 2), // isGroup
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // scheduleId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // scheduleName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCourseScheduleStageGroup entity, int offset) {
        // Overwrites every field of an existing object from the same column positions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStageGroupId(cursor.getInt(offset + 1));
        entity.setIsGroup(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScheduleId(cursor.getInt(offset + 4));
        entity.setScheduleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, giving null when the row's id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
