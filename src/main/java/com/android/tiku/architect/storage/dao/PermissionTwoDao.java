/*
 * Maps PermissionTwo entities to and from the SQLite table "PermissionTwo" through greenDAO's
 * AbstractDao, keyed by the text column UID_PID. bindValues writes an entity's fields into a
 * prepared statement, while readKey and the readEntity methods rebuild entities from cursor rows
 * in the column order set by the Properties ordinals and createTable. Every entity this DAO
 * attaches receives the DaoSession passed to the constructor through attachEntity.
 * queryByPermissionId lists rows by PERMISSION_ID through one lazily built query that all callers
 * of this instance share.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.PermissionTwo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * The key type is String because the key is the uid_pid text column, not an SQLite row id.
 */
public class PermissionTwoDao extends AbstractDao<PermissionTwo, String> {

    public static final String TABLENAME = "PermissionTwo";

    /**
     * Properties of entity PermissionTwo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Integer.class, "id", false, "ID");
        /**
         * Ordinals 1 and 2 are Boolean properties that createTable stores as INTEGER columns,
         * bound as 1 or 0.
         */
        public final static Property permission = new Property(1, Boolean.class, "permission", false, "PERMISSION");
        public final static Property isNewRecord = new Property(2, Boolean.class, "is_new_record", false, "IS_NEW_RECORD");
        public final static Property createBy = new Property(3, Integer.class, "create_by", false, "CREATE_BY");
        public final static Property updateBy = new Property(4, Integer.class, "update_by", false, "UPDATE_BY");
        public final static Property state = new Property(5, Integer.class, "state", false, "STATE");
        public final static Property lockLevel = new Property(6, Integer.class, "lock_level", false, "LOCK_LEVEL");
        public final static Property lockRange = new Property(7, Integer.class, "lock_range", false, "LOCK_RANGE");
        public final static Property lockType = new Property(8, Integer.class, "lock_type", false, "LOCK_TYPE");
        public final static Property createDate = new Property(9, Long.class, "create_date", false, "CREATE_DATE");
        public final static Property updateDate = new Property(10, Long.class, "update_date", false, "UPDATE_DATE");
        public final static Property delFlag = new Property(11, String.class, "del_flag", false, "DEL_FLAG");
        public final static Property lockName = new Property(12, String.class, "lock_name", false, "LOCK_NAME");
        public final static Property userId = new Property(13, Integer.class, "userid", false, "USERID");
        /**
         * The only property flagged as primary key (fourth argument true), at ordinal 14; getKey,
         * readKey and updateKeyAfterInsert all use it.
         */
        public final static Property uidPid = new Property(14, String.class, "uid_pid", true, "UID_PID");
        /**
         * The last column, declared NOT NULL, which queryByPermissionId filters on.
         */
        public final static Property permissionId = new Property(15, String.class, "permissionId", false, "PERMISSION_ID");
    }

    /**
     * Kept so that attachEntity can hand it to every entity this DAO loads or stores.
     */
    private DaoSession daoSession;


    public PermissionTwoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in this class as well as being passed to the superclass, because attachEntity needs
        // this reference.
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PermissionTwo"
        // (...), so an existing table is left alone instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals and the indexes in bindValues and
        // readEntity; for example, PERMISSION_ID is ordinal 15, bind index 16 and cursor index
        // offset + 15.
        db.execSQL("CREATE TABLE " + constraint + "\"PermissionTwo\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"PERMISSION\" INTEGER," + // 1: permission
                "\"IS_NEW_RECORD\" INTEGER," + // 2: is_new_record
                "\"CREATE_BY\" INTEGER," + // 3: create_by
                "\"UPDATE_BY\" INTEGER," + // 4: update_by
                "\"STATE\" INTEGER," + // 5: state
                "\"LOCK_LEVEL\" INTEGER," + // 6: lock_level
                "\"LOCK_RANGE\" INTEGER," + // 7: lock_range
                "\"LOCK_TYPE\" INTEGER," + // 8: lock_type
                "\"CREATE_DATE\" INTEGER," + // 9: create_date
                "\"UPDATE_DATE\" INTEGER," + // 10: update_date
                "\"DEL_FLAG\" TEXT," + // 11: del_flag
                "\"LOCK_NAME\" TEXT," + // 12: lock_name
                "\"USERID\" INTEGER," + // 13: userid
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 14: uid_pid
                "\"PERMISSION_ID\" TEXT NOT NULL );"); // 15: permissionId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PermissionTwo entity) {
        // The statement is reused between entities, so earlier bindings are cleared first. A
        // skipped null field then becomes SQL NULL instead of a previous entity's value.
        stmt.clearBindings();

        // Nullable fields are bound only when non-null, at index ordinal + 1 because statement
        // parameters are 1-based.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean permission = entity.getPermission();
        if (permission != null) {
            // A true permission is stored as 1 and false as 0, and readEntity maps any nonzero
            // value back to true.
            stmt.bindLong(2, permission ? 1L : 0L);
        }

        Boolean is_new_record = entity.getIs_new_record();
        if (is_new_record != null) {
            stmt.bindLong(3, is_new_record ? 1L : 0L);
        }

        Integer create_by = entity.getCreate_by();
        if (create_by != null) {
            stmt.bindLong(4, create_by);
        }

        Integer update_by = entity.getUpdate_by();
        if (update_by != null) {
            stmt.bindLong(5, update_by);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }

        Integer lock_level = entity.getLock_level();
        if (lock_level != null) {
            stmt.bindLong(7, lock_level);
        }

        Integer lock_range = entity.getLock_range();
        if (lock_range != null) {
            stmt.bindLong(8, lock_range);
        }

        Integer lock_type = entity.getLock_type();
        if (lock_type != null) {
            stmt.bindLong(9, lock_type);
        }

        Long create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindLong(10, create_date);
        }

        Long update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindLong(11, update_date);
        }

        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(12, del_flag);
        }

        String lock_name = entity.getLock_name();
        if (lock_name != null) {
            stmt.bindString(13, lock_name);
        }

        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(14, userid);
        }

        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(15, uid_pid);
        }
        // Bound with no null check, matching the NOT NULL column, so permissionId must be set
        // before an insert or update.
        stmt.bindString(16, entity.getPermissionId());
    }

    @Override
    protected void attachEntity(PermissionTwo entity) {
        // The superclass attach step runs first, then the entity gets this DAO's session through
        // __setDaoSession. PermissionThirdDao has no such override.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Ordinal 14 plus offset; with offset 0 the key is read from column 14, and with offset 16
        // from column 30. A NULL column gives a null key.
        return cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
    }

    @Override
    public PermissionTwo readEntity(Cursor cursor, int offset) {
        // Arguments follow columns 0 to 15. Nullable columns are checked with isNull before
        // reading, since a plain getInt on NULL would return 0 instead of null.
        PermissionTwo entity = new PermissionTwo( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // permission
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_new_record
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // create_by
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // update_by
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // state
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lock_level
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // lock_range
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lock_type
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // create_date
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_date
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // del_flag
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lock_name
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // userid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // uid_pid
                cursor.getString(offset + 15) // permissionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionTwo entity, int offset) {
        // Refreshes an existing entity in place from the row, using the same index mapping and
        // null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPermission(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIs_new_record(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreate_by(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUpdate_by(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLock_level(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLock_range(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLock_type(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreate_date(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdate_date(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDel_flag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLock_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserid(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUid_pid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read without an isNull check because the column is declared NOT NULL.
        entity.setPermissionId(cursor.getString(offset + 15));
    }

    @Override
    protected String updateKeyAfterInsert(PermissionTwo entity, long rowId) {
        // The key is the entity's own uid_pid rather than the generated SQLite rowId, which is not
        // used here.
        return entity.getUid_pid();
    }

    @Override
    public String getKey(PermissionTwo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getUid_pid();
        } else {
            return null;
        }
    }

    /** Lists the entries that belong to the given permission id; the query is built once and reused. */
    public List<PermissionTwo> queryByPermissionId(String permissionId) {
        // Synchronizing on the DAO makes threads that call this at the same time for the first
        // time build the shared query only once.
        synchronized (this) {
            if (permissionIdQuery == null) {
                QueryBuilder<PermissionTwo> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter fills on every
                // call.
                queryBuilder.where(Properties.permissionId.eq((Object) null));
                permissionIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting the parameter
        // does not change the instance another thread is using.
        Query<PermissionTwo> query = permissionIdQuery.forCurrentThread();
        query.setParameter(0, permissionId);
        return query.list();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities of this type in place.
        return true;
    }

    /**
     * Built on the first call to queryByPermissionId and reused after that. It is accessed only
     * there.
     */
    private Query<PermissionTwo> permissionIdQuery;

}
