/*
 * Keeps one lazily created wrapper around the question-collect DAO. It saves single records or
 * lists. It also looks up records whose question id is in a comma-separated id string and whose
 * UId property equals a given value.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.QuestionCollect;
import com.android.tiku.architect.storage.dao.QuestionCollectDao;
import com.lorlanex.android.tiku.utils.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class QuestionCollectStorage extends BaseStorage {

    private static QuestionCollectStorage questionCollectStorage;

    private QuestionCollectDao dao;

    private QuestionCollectStorage() {
        dao = BaseApplication.getDbProxy()
                .getQuestionCollectDao();
    }

    /**
     * The DAO is fetched on the first call and reused afterwards.
     */
    public static QuestionCollectStorage getInstance() {
        if (questionCollectStorage == null) {
            questionCollectStorage = new QuestionCollectStorage();
        }
        return questionCollectStorage;
    }

    public void saveAll(List<QuestionCollect> list) {
        dao.insertOrReplaceInTx(list);
    }

    public void save(QuestionCollect collect) {
        // Inserts or replaces one record outside any explicit transaction.
        dao.insertOrReplace(collect);
    }

    public List<QuestionCollect> findByIdsAndType(String ids, int  type) {
        // Returns null, not an empty list, when ids is empty or type is 0, so callers must check
        // for null.
        if (StringUtils.isEmpty(ids) || type == 0) {
           return null;
        }
        // ids goes into the SQL text unchanged, so it must already be a comma-separated list. For
        // example, "3,7" yields "<QId column> IN (3,7)".
        WhereCondition.StringCondition condition = new WhereCondition.StringCondition(QuestionCollectDao.Properties.QId.columnName + " IN (" + ids + ")");
        QueryBuilder qb = dao.queryBuilder();
        // The two conditions are ANDed, and the UId property is compared against type.
        qb.where(QuestionCollectDao.Properties.UId.eq(type), condition);
        return qb.build().list();
    }
}
