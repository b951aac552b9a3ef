/*
 * Keeps one lazily created wrapper around the second-level permission DAO. It saves lists in one
 * transaction and deletes every row tied to a given owner id with a single SQL delete.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.dao.PermissionTwoDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PermissionTwoStorage extends BaseStorage {

    private static PermissionTwoStorage permissionTwoStorage;

    private PermissionTwoDao dao;

    private PermissionTwoStorage() {
        dao = BaseApplication.getDbProxy()
                .getPermissionTwoDao();
    }

    /**
     * The DAO is fetched once, on the first call, from the database proxy.
     */
    public static PermissionTwoStorage getInstance() {
        if (permissionTwoStorage == null) {
            permissionTwoStorage = new PermissionTwoStorage();
        }
        return permissionTwoStorage;
    }

    public void saveAll(List<PermissionTwo> list) {
        // Existing rows with the same key are replaced, and all writes share one transaction.
        dao.insertOrReplaceInTx(list);
    }

    public void deleteByOwnerId(int ownerId) {
        // The ownerId argument is compared against the DAO's userId property.
        DeleteQuery<PermissionTwo> query = dao.queryBuilder().where(PermissionTwoDao.Properties.userId.eq(ownerId)).buildDelete();
        // Static flags, so logging stays on for every later query in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Skips detaching matched entities, so cached copies remain in the identity scope.
        query.executeDeleteWithoutDetachingEntities();
    }
}
