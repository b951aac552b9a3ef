/*
 * Keeps one lazily created wrapper around the permission DAO. Permissions can be found by user id,
 * by user id plus a list of ids, or by one uid_pid key. They can also be saved in bulk, deleted by
 * user id or all cleared. Each lookup starts from a fresh greenDAO query builder, so calls share
 * no query state.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.dao.PermissionDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionStorage extends BaseStorage {

    private static PermissionStorage permissionStorage;

    private PermissionDao dao;

    private PermissionStorage() {
        dao = BaseApplication.getDbProxy()
                .getPermissionDao();
    }

    /**
     * The first call fetches the DAO from the database proxy; later calls return that same
     * instance.
     */
    public static PermissionStorage getInstance() {
        if (permissionStorage == null) {
            permissionStorage = new PermissionStorage();
        }
        return permissionStorage;
    }

    /**
     * Returns every permission whose userid property equals the argument. list() runs the
     * builder's own conditions, so the query returned by build() is not needed.
     */
    public List<Permission> findByBoxId(int userId) {
        QueryBuilder<Permission> qb = dao.queryBuilder();
        qb.where(PermissionDao.Properties.useridProperty.eq(userId)).build();
        return qb.list();
    }

    public List<Permission> findByBoxIdAndKeys(int userId, List<String> list) {
        QueryBuilder<Permission> qb = dao.queryBuilder();
        // Both conditions are ANDed: userid must match, and the id property must equal one of the
        // strings in list.
        qb.where(PermissionDao.Properties.useridProperty.eq(userId),
                PermissionDao.Properties.idProperty.in(list));
        return qb.list();
    }

    public Permission findFirstByKey(String key) {
        QueryBuilder<Permission> qb = dao.queryBuilder();
        qb.where(PermissionDao.Properties.uidPidProperty.eq(key)).build();
        // unique() gives null when no row matches. It throws a greenDAO exception when more than
        // one row shares the key.
        return qb.unique();
    }

    public void saveAll(List<Permission> list) {
        dao.insertOrReplaceInTx(list);
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public void deleteByBoxId(int boxId) {
        // The argument is compared against the userid property, the same one the find methods
        // filter on.
        DeleteQuery<Permission> query = dao.queryBuilder().where(PermissionDao.Properties.useridProperty.eq(boxId)).buildDelete();
        // These are static flags, so once set they stay on for every query builder in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Deletes in SQL without detaching matching entities, so objects already loaded stay in
        // the DAO's identity scope.
        query.executeDeleteWithoutDetachingEntities();
    }
}
