/*
 * Looks up permission rows through the DAO from the app's database proxy. It finds either one row
 * by its combined user-and-product key or all of a user's rows whose id is in a given list.
 */
package com.lorlanex.android.tiku.storage;

import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.dao.PermissionDao;
import com.lorlanex.android.tiku.TikuApp;

import java.util.List;

/** The user's permissions as stored (one row a user and product key). */
public class PermissionStorage {
    private static final PermissionStorage INSTANCE = new PermissionStorage();

    public static PermissionStorage getInstance() {
        return INSTANCE;
    }

    private PermissionDao dao() {
        return TikuApp.getDbProxy().getPermissionDao();
    }

    /** The permission stored under the key (user id and product id), or null. */
    public Permission getPermission(String key) {
        return dao().queryBuilder().where(PermissionDao.Properties.uidPidProperty.eq(key)).unique();
    }

    /**
     * Another name for getPermission: the same single-row query, null when no row matches.
     */
    public Permission findFirstByKey(String key) {
        return getPermission(key);
    }

    /** The user's permissions whose id is one of the ids. */
    public List<Permission> getPermissions(int userId, List<String> ids) {
        // Both conditions must hold: the row belongs to userId and its id is one of ids.
        return dao().queryBuilder().where(PermissionDao.Properties.useridProperty.eq(userId),
                PermissionDao.Properties.idProperty.in(ids)).list();
    }
}
