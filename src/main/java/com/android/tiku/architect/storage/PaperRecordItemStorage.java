/*
 * Keeps one lazily created wrapper around the paper-record DAO taken from the application's
 * database proxy. It saves batches of records and reads them back by user, box and paper type.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.android.tiku.architect.storage.dao.PaperRecordItemDao;

import java.util.Collection;
import java.util.List;

public class PaperRecordItemStorage extends BaseStorage {

    private static PaperRecordItemStorage paperRecordItemStorage;

    private PaperRecordItemDao dao;

    private PaperRecordItemStorage() {
        dao = BaseApplication.getDbProxy()
                .getPaperRecordItemDao();
    }

    /**
     * The instance is built on the first call, so the database proxy must be ready by then; every
     * later call reuses the same DAO.
     */
    public static PaperRecordItemStorage getInstance() {
        if (paperRecordItemStorage == null) {
            paperRecordItemStorage = new PaperRecordItemStorage();
        }
        return paperRecordItemStorage;
    }

    public void saveAll(Collection<PaperRecordItem> paperRecordItems) {
        // Inserts each item, or replaces the row with the same key, inside a single transaction.
        dao.insertOrReplaceInTx(paperRecordItems);
    }

    public List<PaperRecordItem> findByUserBoxAndPaperType(String userId, String boxId, String paperType) {
        // The three arguments bind to the placeholders in this order: user_id, box_id, PAPER_TYPE.
        return dao.queryRaw("where user_id = ? AND box_id = ? AND PAPER_TYPE = ? ",userId,boxId, paperType);
    }
}
