/*
 * Maps DBInteractiveVideoPlayRecord objects to and from rows of one SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable manage the schema, the two
 * bindValues overloads turn an entity into statement parameters for writes, and readKey and the
 * two readEntity methods turn cursor rows back into entities. All of these share one column order
 * (id, user, video, task, then the four last-position fields), so the Properties ordinals, the
 * CREATE TABLE columns, the bind indexes and the cursor offsets must change together. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "DBINTERACTIVE_VIDEO_PLAY_RECORD".
 */
public class DBInteractiveVideoPlayRecordDao extends AbstractDao<DBInteractiveVideoPlayRecord, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again rather than using the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "DBINTERACTIVE_VIDEO_PLAY_RECORD";

    /**
     * Properties of entity DBInteractiveVideoPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions used by readEntity offsets; bind indexes are
         * the ordinal plus one, for example LastPlayPosition with ordinal 4 binds at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "user_id");
        public final static Property VideoId = new Property(2, Long.class, "videoId", false, "video_id");
        public final static Property TaskId = new Property(3, Integer.class, "taskId", false, "task_id");
        public final static Property LastPlayPosition = new Property(4, Integer.class, "lastPlayPosition", false, "last_play_position");
        public final static Property LastParagraphItemId = new Property(5, Integer.class, "lastParagraphItemId", false, "last_paragraph_item_id");
        public final static Property LastParagraphItemType = new Property(6, Integer.class, "lastParagraphItemType", false, "last_paragraph_item_type");
        public final static Property LastParagraphStartPoint = new Property(7, Integer.class, "lastParagraphStartPoint", false, "last_paragraph_start_point");
    }


    public DBInteractiveVideoPlayRecordDao(DaoConfig config) {
        super(config);
    }

    public DBInteractiveVideoPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable except the primary key; with AUTOINCREMENT, SQLite picks the id
        // when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINTERACTIVE_VIDEO_PLAY_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER," + // 1: userId
                "\"video_id\" INTEGER," + // 2: videoId
                "\"task_id\" INTEGER," + // 3: taskId
                "\"last_play_position\" INTEGER," + // 4: lastPlayPosition
                "\"last_paragraph_item_id\" INTEGER," + // 5: lastParagraphItemId
                "\"last_paragraph_item_type\" INTEGER," + // 6: lastParagraphItemType
                "\"last_paragraph_start_point\" INTEGER);"); // 7: lastParagraphStartPoint
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINTERACTIVE_VIDEO_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBInteractiveVideoPlayRecord entity) {
        // Clearing first matters because the statement is reused: without it, a null field would
        // keep the value bound for the previous entity instead of being written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(3, videoId);
        }

        // Integer fields are widened to long by bindLong and narrowed again by getInt when read.
        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(4, taskId);
        }

        Integer lastPlayPosition = entity.getLastPlayPosition();
        if (lastPlayPosition != null) {
            stmt.bindLong(5, lastPlayPosition);
        }

        Integer lastParagraphItemId = entity.getLastParagraphItemId();
        if (lastParagraphItemId != null) {
            stmt.bindLong(6, lastParagraphItemId);
        }

        Integer lastParagraphItemType = entity.getLastParagraphItemType();
        if (lastParagraphItemType != null) {
            stmt.bindLong(7, lastParagraphItemType);
        }

        Integer lastParagraphStartPoint = entity.getLastParagraphStartPoint();
        if (lastParagraphStartPoint != null) {
            stmt.bindLong(8, lastParagraphStartPoint);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBInteractiveVideoPlayRecord entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android statement; the two
        // must stay in step or writes would differ depending on which path greenDAO takes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(3, videoId);
        }

        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(4, taskId);
        }

        Integer lastPlayPosition = entity.getLastPlayPosition();
        if (lastPlayPosition != null) {
            stmt.bindLong(5, lastPlayPosition);
        }

        Integer lastParagraphItemId = entity.getLastParagraphItemId();
        if (lastParagraphItemId != null) {
            stmt.bindLong(6, lastParagraphItemId);
        }

        Integer lastParagraphItemType = entity.getLastParagraphItemType();
        if (lastParagraphItemType != null) {
            stmt.bindLong(7, lastParagraphItemType);
        }

        Integer lastParagraphStartPoint = entity.getLastParagraphStartPoint();
        if (lastParagraphStartPoint != null) {
            stmt.bindLong(8, lastParagraphStartPoint);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a row, as in a joined query;
        // the key is always its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBInteractiveVideoPlayRecord readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps an SQL NULL as a Java null instead of letting getLong or getInt
        // return 0.
        DBInteractiveVideoPlayRecord entity = new DBInteractiveVideoPlayRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // taskId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lastPlayPosition
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lastParagraphItemId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lastParagraphItemType
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // lastParagraphStartPoint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBInteractiveVideoPlayRecord entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field, including turning a
        // field to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTaskId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLastPlayPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastParagraphItemId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastParagraphItemType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLastParagraphStartPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBInteractiveVideoPlayRecord entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so hasKey is true for it from
        // then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBInteractiveVideoPlayRecord entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBInteractiveVideoPlayRecord entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates through this DAO, using setters on the entity rather than
        // treating it as read-only.
        return true;
    }

}
