/*
 * Saves and queries Materiale rows through a greenDAO DAO held by one lazily created instance.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.dao.MaterialeDao;

import java.util.List;

public class MaterialeStorage extends BaseStorage {
    private static MaterialeStorage instance;
    private MaterialeDao materialeDao;

    private MaterialeStorage() {
        materialeDao = BaseApplication.getDbProxy().getMaterialeDao();
    }

    public static MaterialeStorage getInstance() {
        if (instance == null) {
            instance = new MaterialeStorage();
        }
        return instance;
    }

    public void saveMateriales(List<Materiale> materiales) {
        // Null or empty input does nothing; otherwise the list is inserted or replaced in one
        // transaction.
        if (materiales == null || materiales.isEmpty()) {
            return;
        }
        materialeDao.insertOrReplaceInTx(materiales);
    }

    public List<Materiale> getMaterialesByCategoryId(String categoryId) {
        // A raw where clause binds categoryId as text to category_id and returns all matches with
        // no ordering.
        return materialeDao.queryRaw("where category_id = ?",categoryId);
    }
}
