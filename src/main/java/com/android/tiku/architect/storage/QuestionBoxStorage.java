/*
 * Keeps one lazily created wrapper around the question-box DAO. It loads boxes by primary key, by
 * a list of ids, by category or by a raw where clause. It also deletes, saves and clears boxes.
 * Every method passes straight through to greenDAO, so results reflect the table at the time of
 * the call.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.storage.dao.QuestionBoxDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class QuestionBoxStorage extends BaseStorage {

    private static QuestionBoxStorage questionBoxStorage;

    private QuestionBoxDao dao;

    private QuestionBoxStorage() {
        dao = BaseApplication.getDbProxy()
                .getQuestionBoxDao();
    }

    /**
     * Created on first call; the database proxy must be ready then.
     */
    public static QuestionBoxStorage getInstance() {
        if (questionBoxStorage == null) {
            questionBoxStorage = new QuestionBoxStorage();
        }
        return questionBoxStorage;
    }

    public List<QuestionBox> loadAll() {
        return  dao.loadAll();
    }

    public QuestionBox findById(long id) {
        // Loads by primary key and returns null when no box has that id.
        return dao.load(id);
    }

    public List<QuestionBox> findByIds(List<String> ids) {
        QueryBuilder qb = dao.queryBuilder();

        WhereCondition[] condition = new WhereCondition[1];
        // Builds a single-element array and uses only its first condition: the id property must
        // equal one of the strings in ids.
        condition[0] = QuestionBoxDao.Properties.idProperty.in(ids);
        qb.where(condition[0]);

        return qb.list();
    }

    public List<QuestionBox> findByQuery(String where, String... params) {
        // where is appended to the DAO's select statement, so it should start with a clause such
        // as "WHERE box_id = ?". Each param binds to a ? in order.
        return dao.queryRaw(where, params);
    }

    /** Deletes the boxes the raw where clause selects. */
    public void delete(String where, String... params) {
        // First loads every matching box, then deletes those entities in one transaction. Cost
        // therefore grows with the number of rows matched.
        dao.deleteInTx(dao.queryRaw(where, params));
    }

    public void saveAll(List<QuestionBox> list) {
        dao.insertOrReplaceInTx(list);
    }

    /** The stored boxes of the categories. */
    public List<QuestionBox> queryByCategoryIds(List<Long> categoryIds) {
        // Rows whose Category_id equals any listed id are returned.
        return dao.queryBuilder().where(QuestionBoxDao.Properties.Category_id.in(categoryIds)).list();
    }

    public void clearAll() {
        // Removes every row in the question-box table.
        dao.deleteAll();
    }
}
