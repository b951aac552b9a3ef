/*
 * Reads and writes the textbook rows through the DAO that the app's database proxy hands out on
 * every call, with nothing cached here. Saving passes the whole list to the DAO in one call.
 * Lookup is by the category_id column, with the id bound to the ? placeholder.
 */
package com.lorlanex.android.tiku.storage;

import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.dao.MaterialeDao;
import com.lorlanex.android.tiku.TikuApp;

import java.util.List;

/** The text books (materials) of each category as stored (one row a book). */
public class MaterialeStorage {
    private static final MaterialeStorage INSTANCE = new MaterialeStorage();

    public static MaterialeStorage getInstance() {
        return INSTANCE;
    }

    private MaterialeDao dao() {
        return TikuApp.getDbProxy().getMaterialeDao();
    }

    /** An empty or null list leaves the stored books as they are. */
    public void saveMateriales(List<Materiale> materiales) {
        if (materiales != null && !materiales.isEmpty()) {
            dao().insertOrReplaceInTx(materiales);
        }
    }

    public List<Materiale> getMaterialesByCategoryId(String categoryId) {
        return dao().queryRaw("where category_id = ?", categoryId);
    }
}
