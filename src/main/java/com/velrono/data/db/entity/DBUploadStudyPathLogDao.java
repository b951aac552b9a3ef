/*
 * Maps DBUploadStudyPathLog objects to rows of the DBUPLOAD_STUDY_PATH_LOG table through
 * greenDAO's AbstractDao, keyed by a Long id that SQLite assigns on insert. createTable and
 * dropTable manage the schema. The bindValues overloads write an entity's fields into an insert or
 * update statement, and readKey and readEntity turn cursor rows back into objects. Column position
 * is the shared contract: the column order in createTable, the bind indexes (column position plus
 * one), the cursor offsets and the ordinals in Properties must all line up, so adding or moving a
 * column means changing all four together.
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
 * DAO for table "DBUPLOAD_STUDY_PATH_LOG".
 */
public class DBUploadStudyPathLogDao extends AbstractDao<DBUploadStudyPathLog, Long> {

    /**
     * Table name handed to greenDAO; it must equal the quoted name used in the CREATE and DROP
     * statements below.
     */
    public static final String TABLENAME="DBUPLOAD_STUDY_PATH_LOG";
    public DBUploadStudyPathLogDao(DaoConfig config) {
        super(config);
    }

    public DBUploadStudyPathLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the table with eleven columns. With ifNotExists true the statement becomes CREATE
     * TABLE IF NOT EXISTS, so running it against an existing schema does nothing instead of
     * failing. The seven numeric columns are NOT NULL, matching the primitive int and long types
     * declared in Properties, while id and the three text columns may hold NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBUPLOAD_STUDY_PATH_LOG\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 2: productId
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 3: teacherId
                "\"VIDEO_POSITION\" INTEGER NOT NULL ," + // 4: videoPosition
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 5: watchType
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 6: resourceType
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 7: resourceId
                "\"ACTION_TYPE\" TEXT," + // 8: actionType
                "\"OLD_SPEED\" TEXT," + // 9: oldSpeed
                "\"NEW_SPEED\" TEXT);"); // 10: newSpeed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping a table that was never created does
        // not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUPLOAD_STUDY_PATH_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUploadStudyPathLog entity) {
        // Clearing first matters because the statement may be reused for another entity; a slot
        // skipped below for a null value would otherwise keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the id column receives NULL and SQLite's AUTOINCREMENT
        // picks the next key; updateKeyAfterInsert then copies that row id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getProductId());
        stmt.bindLong(4, entity.getTeacherId());
        stmt.bindLong(5, entity.getVideoPosition());
        stmt.bindLong(6, entity.getWatchType());
        stmt.bindLong(7, entity.getResourceType());
        stmt.bindLong(8, entity.getResourceId());
 
        // The three text columns follow the same rule: an entity with actionType null leaves slot
        // 9 unbound, the row stores NULL, and readEntity turns it back into null through its
        // isNull check.
        String ActionType = entity.getActionType();
        if (ActionType != null) {
            stmt.bindString(9, ActionType);
        }
 
        String OldSpeed = entity.getOldSpeed();
        if (OldSpeed != null) {
            stmt.bindString(10, OldSpeed);
        }
 
        String NewSpeed = entity.getNewSpeed();
        if (NewSpeed != null) {
            stmt.bindString(11, NewSpeed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUploadStudyPathLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getProductId());
        stmt.bindLong(4, entity.getTeacherId());
        stmt.bindLong(5, entity.getVideoPosition());
        stmt.bindLong(6, entity.getWatchType());
        stmt.bindLong(7, entity.getResourceType());
        stmt.bindLong(8, entity.getResourceId());
 
        String ActionType = entity.getActionType();
        if (ActionType != null) {
            stmt.bindString(9, ActionType);
        }
 
        String OldSpeed = entity.getOldSpeed();
        if (OldSpeed != null) {
            stmt.bindString(10, OldSpeed);
        }
 
        String NewSpeed = entity.getNewSpeed();
        if (NewSpeed != null) {
            stmt.bindString(11, NewSpeed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset is where those columns start in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBUploadStudyPathLog readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order. Only id and the text columns are
        // null-checked, because the numeric columns are NOT NULL. goodsId, teacherId,
        // videoPosition, watchType and resourceType are read as int, and productId and resourceId
        // as long, following the types in Properties.
        DBUploadStudyPathLog entity = new DBUploadStudyPathLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // goodsId
            cursor.getLong(offset + 2), // productId
            cursor.getInt(offset + 3), // teacherId
            cursor.getInt(offset + 4), // videoPosition
            cursor.getInt(offset + 5), // watchType
            cursor.getInt(offset + 6), // resourceType
            cursor.getLong(offset + 7), // resourceId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oldSpeed
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // newSpeed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUploadStudyPathLog entity, int offset) {
        // Refills an existing object in place, using the same offsets and null checks as the
        // constructing overload; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setProductId(cursor.getLong(offset + 2));
        entity.setTeacherId(cursor.getInt(offset + 3));
        entity.setVideoPosition(cursor.getInt(offset + 4));
        entity.setWatchType(cursor.getInt(offset + 5));
        entity.setResourceType(cursor.getInt(offset + 6));
        entity.setResourceId(cursor.getLong(offset + 7));
        entity.setActionType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOldSpeed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewSpeed(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBUploadStudyPathLog entity, long rowId) {
        // rowId is the id SQLite generated for the new row; storing it makes hasKey return true,
        // so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBUploadStudyPathLog entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUploadStudyPathLog entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write back into the entity, such as the generated
        // id set in updateKeyAfterInsert.
        return true;
    }
    
    /** Properties of entity DBUploadStudyPathLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal must match its column's position and cursor offset. Id is the only property
         * flagged as primary key and maps to the lowercase "id" column, while the rest use
         * upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
        public final static Property TeacherId = new Property(3, int.class, "teacherId", false, "TEACHER_ID");
        public final static Property VideoPosition = new Property(4, int.class, "videoPosition", false, "VIDEO_POSITION");
        public final static Property WatchType = new Property(5, int.class, "watchType", false, "WATCH_TYPE");
        public final static Property ResourceType = new Property(6, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceId = new Property(7, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ActionType = new Property(8, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property OldSpeed = new Property(9, String.class, "oldSpeed", false, "OLD_SPEED");
        public final static Property NewSpeed = new Property(10, String.class, "newSpeed", false, "NEW_SPEED");
    }
}
