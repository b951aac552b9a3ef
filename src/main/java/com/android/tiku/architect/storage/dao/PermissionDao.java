/*
 * Maps Permission objects to rows of the PERMISSION table, keyed by the string uid_pid rather than
 * a row id. Field order in Properties fixes the 1-based statement parameters in bindValues and the
 * cursor offsets read by readKey and both readEntity overloads. The DAO keeps the session it was
 * built with and gives it to each entity the base class attaches. The Boolean permisson field is
 * stored as an integer 1 or 0.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Permission;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PermissionDao extends AbstractDao<Permission, String> {

    public static final String TABLENAME = "PERMISSION";

    public static class Properties {
        /**
         * uid_pid, ordinal 0, is the primary key; the other three columns may hold NULL.
         */
        public final static Property uidPidProperty = new Property(0, String.class, "uid_pid", true, "UID_PID");
        public final static Property permissonProperty = new Property(1, Boolean.class, "permisson", false, "PERMISSON");
        public final static Property idProperty = new Property(2, Integer.class, "id", false, "ID");
        public final static Property useridProperty = new Property(3, Integer.class, "userid", false, "USERID");
    }

    /**
     * Kept here because attachEntity hands it to every entity this DAO attaches.
     */
    private DaoSession session;


    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID_PID is a TEXT key marked NOT NULL, so it is not a row-id alias. The caller must set
        // it before insert: a null value is left unbound, and the insert then breaks the NOT NULL
        // rule.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION\" (" +
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid_pid
                "\"PERMISSON\" INTEGER," + // 1: permisson
                "\"ID\" INTEGER," + // 2: id
                "\"USERID\" INTEGER);"); // 3: userid
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Permission entity) {
        stmt.clearBindings();

        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(1, uid_pid);
        }

        Boolean permisson = entity.getPermisson();
        if (permisson != null) {
            // Booleans are stored as 1 for true and 0 for false.
            stmt.bindLong(2, permisson ? 1L : 0L);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }

        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(4, userid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void attachEntity(Permission entity) {
        // The base call runs first so any base-class work still happens, then the entity receives
        // this session through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Permission readEntity(Cursor cursor, int offset) {
        Permission entity = new Permission( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid_pid
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // permisson
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // userid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Permission entity, int offset) {
        entity.setUid_pid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPermisson(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(Permission entity, long rowId) {
        // The row id is ignored because the key is the uid_pid text the entity already holds, so
        // it is returned unchanged.
        return entity.getUid_pid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Permission entity) {
        if (entity != null) {
            return entity.getUid_pid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
