/*
 * Keeps one lazily created wrapper around the third-level permission DAO. It saves lists in one
 * transaction and deletes rows by an integer id in a single SQL delete.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.PermissionThird;
import com.android.tiku.architect.storage.dao.PermissionThirdDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionThirdStorage extends BaseStorage {

    private static PermissionThirdStorage permissionThirdStorage;

    private PermissionThirdDao dao;

    private PermissionThirdStorage() {
        dao = BaseApplication.getDbProxy()
                .getPermissionThirdDao();
    }

    /**
     * Built on first use from the database proxy, which must be available by then.
     */
    public static PermissionThirdStorage getInstance() {
        if (permissionThirdStorage == null) {
            permissionThirdStorage = new PermissionThirdStorage();
        }
        return permissionThirdStorage;
    }

    public void saveAll(List<PermissionThird> list) {
        // Inserts, or replaces rows with matching keys, for the whole list in one transaction.
        dao.insertOrReplaceInTx(list);
    }

    public void deleteByLockId(int lockId) {
        // The lockId argument is compared against the DAO's userId property.
        DeleteQuery<PermissionThird> query = dao.queryBuilder().where(PermissionThirdDao.Properties.userId.eq(lockId)).buildDelete();
        // Static flags: they stay switched on for all later query builders.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Matching entities already loaded are not detached from the DAO's identity scope.
        query.executeDeleteWithoutDetachingEntities();
    }
}
