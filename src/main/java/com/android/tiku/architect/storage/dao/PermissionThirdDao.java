/*
 * Maps PermissionThird entities to and from the SQLite table "PermissionThird" through greenDAO's
 * AbstractDao, with the text column UID_PID as the primary key. greenDAO calls bindValues to write
 * an entity into a prepared insert or update statement. It calls readKey and the readEntity
 * methods to rebuild entities from cursor rows, using the column order fixed by the Properties
 * ordinals and createTable. queryByPermissionTwoId lists the rows whose PERMISSION_TWO_ID equals a
 * given string, reusing one lazily built query that every caller of this DAO instance shares.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.PermissionThird;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * The key type is String because the key is the uid_pid text column, not an SQLite row id.
 */
public class PermissionThirdDao extends AbstractDao<PermissionThird, String> {

    public static final String TABLENAME = "PermissionThird";

    /**
     * Properties of entity PermissionThird.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property keyName = new Property(1, String.class, "key_name", false, "KEY_NAME");
        public final static Property lockId = new Property(2, Integer.class, "lock_id", false, "LOCK_ID");
        public final static Property keyId = new Property(3, Integer.class, "key_id", false, "KEY_ID");
        public final static Property keyType = new Property(4, Integer.class, "key_type", false, "KEY_TYPE");
        public final static Property createBy = new Property(5, Integer.class, "create_by", false, "CREATE_BY");
        public final static Property updateBy = new Property(6, Integer.class, "update_by", false, "UPDATE_BY");
        public final static Property createDate = new Property(7, Long.class, "create_date", false, "CREATE_DATE");
        public final static Property updateDate = new Property(8, Long.class, "update_date", false, "UPDATE_DATE");
        public final static Property delFlag = new Property(9, String.class, "del_flag", false, "DEL_FLAG");
        public final static Property isNewRecord = new Property(10, Boolean.class, "is_new_record", false, "IS_NEW_RECORD");
        public final static Property userId = new Property(11, Integer.class, "userid", false, "USERID");
        /**
         * The only property flagged as primary key (fourth argument true), so getKey, readKey and
         * updateKeyAfterInsert all work from uid_pid at ordinal 12.
         */
        public final static Property uidPid = new Property(12, String.class, "uid_pid", true, "UID_PID");
        /**
         * Ordinal 13 is the last column, and its column is declared NOT NULL;
         * queryByPermissionTwoId filters on it.
         */
        public final static Property permissionTwoId = new Property(13, String.class, "permissionTwoId", false, "PERMISSION_TWO_ID");
    }

    /**
     * greenDAO supplies the config, which carries the table and statement setup, and the session;
     * this class keeps no reference to the session.
     */
    public PermissionThirdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PermissionThird"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals and the bind and cursor indexes
        // below, for example ordinal 12 maps to bind index 13 and cursor index offset + 12.
        db.execSQL("CREATE TABLE " + constraint + "\"PermissionThird\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"KEY_NAME\" TEXT," + // 1: key_name
                "\"LOCK_ID\" INTEGER," + // 2: lock_id
                "\"KEY_ID\" INTEGER," + // 3: key_id
                "\"KEY_TYPE\" INTEGER," + // 4: key_type
                "\"CREATE_BY\" INTEGER," + // 5: create_by
                "\"UPDATE_BY\" INTEGER," + // 6: update_by
                "\"CREATE_DATE\" INTEGER," + // 7: create_date
                "\"UPDATE_DATE\" INTEGER," + // 8: update_date
                "\"DEL_FLAG\" TEXT," + // 9: del_flag
                "\"IS_NEW_RECORD\" INTEGER," + // 10: is_new_record
                "\"USERID\" INTEGER," + // 11: userid
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 12: uid_pid
                "\"PERMISSION_TWO_ID\" TEXT NOT NULL );"); // 13: permissionTwoId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PermissionThird entity) {
        // Clears any values left from the previous entity bound to this reused statement, so a
        // null field binds SQL NULL instead of keeping an older value.
        stmt.clearBindings();

        // Every nullable field follows the same pattern: a null value is skipped, so its parameter
        // stays NULL after clearBindings. Bind indexes are 1-based, one above the property
        // ordinal.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key_name = entity.getKey_name();
        if (key_name != null) {
            stmt.bindString(2, key_name);
        }

        Integer lock_id = entity.getLock_id();
        if (lock_id != null) {
            stmt.bindLong(3, lock_id);
        }

        Integer key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindLong(4, key_id);
        }

        Integer key_type = entity.getKey_type();
        if (key_type != null) {
            stmt.bindLong(5, key_type);
        }

        Integer create_by = entity.getCreate_by();
        if (create_by != null) {
            stmt.bindLong(6, create_by);
        }

        Integer update_by = entity.getUpdate_by();
        if (update_by != null) {
            stmt.bindLong(7, update_by);
        }

        Long create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindLong(8, create_date);
        }

        Long update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindLong(9, update_date);
        }

        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(10, del_flag);
        }

        Boolean is_new_record = entity.getIs_new_record();
        if (is_new_record != null) {
            // Booleans are stored as INTEGER 1 or 0; readEntity turns them back with getShort(...)
            // != 0.
            stmt.bindLong(11, is_new_record ? 1L : 0L);
        }

        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(12, userid);
        }

        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(13, uid_pid);
        }
        // Bound with no null check, to match the NOT NULL column, so permissionTwoId has to be set
        // before an entity is inserted or updated.
        stmt.bindString(14, entity.getPermissionTwoId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 12, shifted by offset; with offset 0 it reads column 12, and
        // with a row whose entity columns start at 14 it reads column 26. A NULL column gives a
        // null key.
        return cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }

    @Override
    public PermissionThird readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order 0 to 13. Each nullable column is
        // checked with isNull first, because getInt or getLong on NULL would give 0 rather than
        // null.
        PermissionThird entity = new PermissionThird( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key_name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lock_id
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // key_id
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // key_type
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // create_by
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // update_by
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // create_date
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_date
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // del_flag
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // is_new_record
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // userid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid_pid
                cursor.getString(offset + 13) // permissionTwoId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionThird entity, int offset) {
        // Overwrites every field of an existing entity from the row in place, using the same index
        // mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setKey_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLock_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setKey_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setKey_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreate_by(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdate_by(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreate_date(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_date(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDel_flag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_new_record(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setUserid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setUid_pid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read without an isNull check because the column is NOT NULL.
        entity.setPermissionTwoId(cursor.getString(offset + 13));
    }

    @Override
    protected String updateKeyAfterInsert(PermissionThird entity, long rowId) {
        // The key is the application-set uid_pid, so the SQLite rowId is ignored and the entity's
        // own uid_pid is returned as its key after insert.
        return entity.getUid_pid();
    }

    @Override
    public String getKey(PermissionThird entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getUid_pid();
        } else {
            return null;
        }
    }

    /** Lists the entries that belong to the given permission two id; the query is built once and reused. */
    public List<PermissionThird> queryByPermissionTwoId(String permissionTwoId) {
        // Locking on the DAO makes concurrent first callers build the shared query only once.
        synchronized (this) {
            if (permissionTwoIdQuery == null) {
                QueryBuilder<PermissionThird> queryBuilder = queryBuilder();
                // The null passed to eq is only a placeholder for parameter 0, which each call
                // replaces through setParameter below.
                queryBuilder.where(Properties.permissionTwoId.eq((Object) null));
                permissionTwoIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance tied to the calling thread, so setting the
        // parameter here does not change another thread's instance of the shared query.
        Query<PermissionThird> query = permissionTwoIdQuery.forCurrentThread();
        // Parameter 0 is the only parameter, the one created by the single where condition above.
        query.setParameter(0, permissionTwoId);
        return query.list();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type can be changed and written back
        // with update calls.
        return true;
    }

    /**
     * Null until the first queryByPermissionTwoId call builds it. It is read and written only
     * through that method.
     */
    private Query<PermissionThird> permissionTwoIdQuery;

}
