/*
 * Saves and reads chapter exercise record details through a greenDAO DAO held by one lazily
 * created instance; saving is a single insert-or-replace transaction.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;
import com.android.tiku.architect.storage.dao.ChapterExerciseRecordDetailDao;

import java.util.List;

public class ChapterExerciseRecordDetailStorage extends BaseStorage {
    private static ChapterExerciseRecordDetailStorage instance;
    private ChapterExerciseRecordDetailDao detailDao;

    private ChapterExerciseRecordDetailStorage() {
        detailDao = BaseApplication.getDbProxy().getChapterExerciseRecordDetailDao();
    }

    public static ChapterExerciseRecordDetailStorage getInstance() {
        if (instance == null) {
            instance = new ChapterExerciseRecordDetailStorage();
        }
        return instance;
    }

    public void saveDetails(List<ChapterExerciseRecordDetail> details) {
        detailDao.insertOrReplaceInTx(details);
    }

    public List<ChapterExerciseRecordDetail> findRecordDetails(String uId, String boxId) {
        // A raw where clause binds uId and boxId as text to the uid and box_id columns, in that
        // order, and returns every matching row with no ordering applied.
        return detailDao.queryRaw("where uid = ? AND box_id = ?",uId,boxId);
    }
}
