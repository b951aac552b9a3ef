/*
 * Loads and saves home item rows through a greenDAO DAO held by one lazily created instance.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.dao.HomeItemDao;

import java.util.List;

public class HomeItemStorage extends BaseStorage {

    private static HomeItemStorage instance;
    private HomeItemDao homeItemDao;

    private HomeItemStorage() {
        homeItemDao = BaseApplication.getDbProxy().getHomeItemDao();
    }

    public static HomeItemStorage getInstance() {
        if (instance == null) {
            instance = new HomeItemStorage();
        }
        return instance;
    }

    public List<HomeItem> getAllHomeItems() {
        return homeItemDao.loadAll();
    }

    public void saveHomeItems(List<HomeItem> homeItems) {
        // A null or empty list returns without touching the database; otherwise all items are
        // inserted or replaced in one transaction.
        if (homeItems == null || homeItems.isEmpty()) {
            return;
        }
        homeItemDao.insertOrReplaceInTx(homeItems);
    }
}
