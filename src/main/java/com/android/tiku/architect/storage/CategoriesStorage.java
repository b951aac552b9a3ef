/*
 * Stores category rows through a greenDAO DAO held by one lazily created instance, with batch
 * saving, counting, full loading, lookups by level and clearing.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.dao.CategoriesDao;

import java.util.List;

public class CategoriesStorage {
    private static CategoriesStorage instance;
    private CategoriesDao categoriesDao;

    private CategoriesStorage() {
        categoriesDao = BaseApplication.getDbProxy().getCategoriesDao();
    }

    public static CategoriesStorage getInstance() {
        if (instance == null) {
            instance = new CategoriesStorage();
        }
        return instance;
    }

    public void saveCategories(List<Categories> list) {
        categoriesDao.insertOrReplaceInTx(list);
    }

    public long countCategories() {
        // Runs a COUNT query instead of loading the rows.
        return categoriesDao.queryBuilder().buildCount().count();
    }

    public List<Categories> getAllCategories() {
        return categoriesDao.loadAll();
    }

    public List<Categories> findCategories(String boxId, int level) {
        // Both conditions in one where call must hold, so rows must match on level and on box id
        // together.
        return categoriesDao.queryBuilder().where(CategoriesDao.Properties.Level.eq(level),CategoriesDao.Properties.BoxId.eq(boxId)).list();
    }

    public Categories getCategoryById(long boxId) {
        // Only level 3 rows match, and the boxId argument is compared against the Id column. The
        // first match is returned, or null when there is none.
        List<Categories> categories = categoriesDao.queryBuilder().where(CategoriesDao.Properties.Level.eq(3),CategoriesDao.Properties.Id.eq(boxId)).list();
        if (categories != null && categories.size() > 0) {
            return categories.get(0);
        }
        return null;
    }

    public void deleteAllCategories() {
        categoriesDao.deleteAll();
    }
}
