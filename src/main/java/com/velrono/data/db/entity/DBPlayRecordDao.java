/*
 * Maps DBPlayRecord objects to rows of the DBPLAY_RECORD table for greenDAO, which calls these
 * methods when it inserts, loads, refreshes and updates entities. Each Properties ordinal is both
 * the column's position in createTable and its cursor offset in readEntity. The bindValues
 * parameter index is that ordinal plus one, so all three must change together. The four String
 * fields map to nullable TEXT columns and are bound only when set, while all numeric fields are
 * NOT NULL. A null id is left unbound on insert so SQLite assigns it, and updateKeyAfterInsert
 * stores that value back on the object.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBPlayRecordDao extends AbstractDao<DBPlayRecord, Long> {
    public static final String TABLENAME = "DBPLAY_RECORD";

    public static class Properties {
        /**
         * The key column is named "_id", the name Android's CursorAdapter requires, unlike the
         * lowercase "id" used in DBLESSON_RECORD.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");

        public static final Property Lid = new Property(1, Integer.TYPE, "lid", false, "LID");

        public static final Property Cid = new Property(2, Integer.TYPE, "cid", false, "CID");

        public static final Property Eid = new Property(3, Integer.TYPE, "eid", false, "EID");
        /**
         * userId is a String here, so it goes into a nullable TEXT column and is read back with
         * getString.
         */
        public static final Property UserId = new Property(4, String.class, "userId", false, "USER_ID");

        public static final Property Position = new Property(5, Long.TYPE, "position", false, "POSITION");
        public static final Property Name = new Property(6, String.class, "name", false, "NAME");
        public static final Property SubjectName = new Property(7, String.class, "subjectName", false, "SUBJECT_NAME");
        public static final Property CourseName = new Property(8, String.class, "courseName", false, "COURSE_NAME");

        public static final Property WatchTime = new Property(9, Long.TYPE, "watchTime", false, "WATCH_TIME");
        public static final Property WatchType = new Property(10, Integer.TYPE, "watchType", false, "WATCH_TYPE");
        public static final Property GoodsId = new Property(11, Integer.TYPE, "goodsId", false, "GOODS_ID");
        public static final Property LiveProductId = new Property(12, Integer.TYPE, "liveProductId", false, "LIVE_PRODUCT_ID");
        /**
         * resourceId is a primitive long read with getLong, so values past int range are kept,
         * while the other id-like fields are ints.
         */
        public static final Property ResourceId = new Property(13, Long.TYPE, "resourceId", false, "RESOURCE_ID");
    }

    public DBPlayRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public DBPlayRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which makes repeated calls
        // harmless on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow Properties ordinal order because readEntity reads by position;
        // AUTOINCREMENT on _id stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LID\" INTEGER NOT NULL ," + // 1: lid
                "\"CID\" INTEGER NOT NULL ," + // 2: cid
                "\"EID\" INTEGER NOT NULL ," + // 3: eid
                "\"USER_ID\" TEXT," + // 4: userId
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"NAME\" TEXT," + // 6: name
                "\"SUBJECT_NAME\" TEXT," + // 7: subjectName
                "\"COURSE_NAME\" TEXT," + // 8: courseName
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 9: watchTime
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 10: watchType
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 11: goodsId
                "\"LIVE_PRODUCT_ID\" INTEGER NOT NULL ," + // 12: liveProductId
                "\"RESOURCE_ID\" INTEGER NOT NULL );"); // 13: resourceId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL fails when the table is absent; with it, nothing happens in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPlayRecord entity) {
        // The statement may still hold the previous entity's values, so clearing first turns every
        // parameter skipped below into NULL instead of an old value.
        stmt.clearBindings();

        // A null id stays unbound, so the insert stores NULL in _id and SQLite assigns the next
        // rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLid());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getEid());

        // userId, name, subjectName and courseName are each bound only when non-null; a null
        // becomes SQL NULL, which readEntity maps back to null.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getPosition());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getWatchTime());
        stmt.bindLong(11, entity.getWatchType());
        stmt.bindLong(12, entity.getGoodsId());
        stmt.bindLong(13, entity.getLiveProductId());
        // resourceId has ordinal 13, so it binds as the 14th and last parameter.
        stmt.bindLong(14, entity.getResourceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPlayRecord entity) {
        // Mirrors the DatabaseStatement version for an android SQLiteStatement; both must keep the
        // same indexes and null checks.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLid());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getEid());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getPosition());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getWatchTime());
        stmt.bindLong(11, entity.getWatchType());
        stmt.bindLong(12, entity.getGoodsId());
        stmt.bindLong(13, entity.getLiveProductId());
        stmt.bindLong(14, entity.getResourceId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, which stays distinct from any real rowid.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBPlayRecord readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i, where offset is where its columns start
        // in the cursor. Only the key and String columns need isNull checks, since createTable
        // declares the rest NOT NULL.
        DBPlayRecord entity = new DBPlayRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // lid
                cursor.getInt(offset + 2), // cid
                cursor.getInt(offset + 3), // eid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
                cursor.getLong(offset + 5), // position
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subjectName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseName
                cursor.getLong(offset + 9), // watchTime
                cursor.getInt(offset + 10), // watchType
                cursor.getInt(offset + 11), // goodsId
                cursor.getInt(offset + 12), // liveProductId
                cursor.getLong(offset + 13) // resourceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBPlayRecord entity, int offset) {
        // Overwrites every field of an existing object, id included, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLid(cursor.getInt(offset + 1));
        entity.setCid(cursor.getInt(offset + 2));
        entity.setEid(cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosition(cursor.getLong(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatchTime(cursor.getLong(offset + 9));
        entity.setWatchType(cursor.getInt(offset + 10));
        entity.setGoodsId(cursor.getInt(offset + 11));
        entity.setLiveProductId(cursor.getInt(offset + 12));
        entity.setResourceId(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBPlayRecord entity, long rowId) {
        // Copies SQLite's new rowId into the entity so that later updates and deletes of the same
        // object target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBPlayRecord entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBPlayRecord entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert wrote it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that entity objects may be changed in place, which readEntity(Cursor,
        // entity, int) relies on.
        return true;
    }

}
