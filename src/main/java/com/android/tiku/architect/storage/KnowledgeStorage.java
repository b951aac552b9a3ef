/*
 * Reads and writes knowledge rows through a greenDAO DAO held by one lazily created instance.
 * Id-based lookups join the ids into a comma list, place it inside a raw ID IN (...) condition and
 * time each query with TimingLogger. Deletion by category scans all rows in memory. The save
 * methods insert or replace within one transaction.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.knowledgeId;
import com.android.tiku.architect.storage.dao.KnowledgeDao;
import com.lorlanex.android.tiku.utils.LogUtils;
import android.util.TimingLogger;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KnowledgeStorage extends BaseStorage {
    private static KnowledgeStorage instance;
    private KnowledgeDao knowledgeDao;

    private KnowledgeStorage() {
        knowledgeDao = BaseApplication.getDbProxy().getKnowledgeDao();
    }

    public static KnowledgeStorage getInstance() {
        if (instance == null) {
            instance = new KnowledgeStorage();
        }
        return instance;
    }

    public void saveKnowledges(Collection<Knowledge> knowledges) {
        knowledgeDao.insertOrReplaceInTx(knowledges);
    }

    public List<Knowledge> getAllKnowledges() {
        return knowledgeDao.loadAll();
    }

    public List<Knowledge> getKnowledgesByIds(Collection<knowledgeId> kid) {
        // Joins the knowledgeId values into "4,7" form and runs the IN query. The debug log
        // compares the requested and found counts, which differ when ids are missing or repeated.
        List<Knowledge> find = getKnowledgesByIdString(joinKnowledgeIds(kid));
        LogUtils.d(String.format("param kId.size=%d, knowledgeList findFromDb size=%d", kid.size(), find.size()));
        return find;
    }

        public List<Knowledge> getKnowledgesByStringIds(Collection<String> ids) {
        TimingLogger timings = new TimingLogger("KnowledgeStorage","getKnowledgesByknowledgesInTx 1");
        List<Knowledge> k = knowledgeDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition("ID IN (" + joinIds(ids) + ")"))
                .list();
        timings.dumpToLog();
        return k;
    }

    public List<Knowledge> getKnowledgesByIdString(String idString) {
        TimingLogger timings = new TimingLogger("KnowledgeStorage","getKnowledgesByknowledgesInTx 2");
        List<Knowledge> k = knowledgeDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition("ID IN (" + idString + ")"))
                .list();
        timings.dumpToLog();
        return k;
    }

    public void updateKnowledges(Iterable<Knowledge> knowledgeList) {
        TimingLogger timings = new TimingLogger("KnowledgeStorage","updateQInfoByIdInTx");
        // Updates rows by key in one transaction; entities with no existing row are not inserted.
        knowledgeDao.updateInTx(knowledgeList);
        timings.dumpToLog();
    }

    public void saveKnowledgeList(List<Knowledge> knowledgeList) {
        knowledgeDao.insertOrReplaceInTx(knowledgeList);
    }

    public String joinIds(Collection<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id: ids) {
            sb.append(id).append(",");
        }
        if (sb.length() > 0) {
            // Removes the trailing comma, so ["4","7"] gives "4,7", and an empty collection gives
            // an empty string.
            sb.delete(sb.length()-1,sb.length());
        }
        return sb.toString();
    }

    public String joinKnowledgeIds(Collection<knowledgeId> ids) {
        StringBuilder sb = new StringBuilder();
        for (knowledgeId id: ids) {
            sb.append(id.getId()).append(",");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length()-1,sb.length());
        }
        return sb.toString();
    }

    public void deleteKnowledgesByCategoryId(String boxId) {
        ArrayList<Knowledge> list = getKnowledgesByCategoryId(boxId);
        knowledgeDao.deleteInTx(list);
    }

    private ArrayList<Knowledge> getKnowledgesByCategoryId(String boxId) {
        // Loads every knowledge row and filters in memory; rows with no category id are logged and
        // skipped.
        List<Knowledge> ks = getAllKnowledges();
        ArrayList<Knowledge> res = new ArrayList<>();
        for (Knowledge k : ks) {
            if (k.getCategoryId() == null) {
                LocalLog.e(this,"Knowledge db, category_id==null, kId=" + k.getId() + ", kName=" + k.getName());
                continue;
            }
            // boxId is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException.
            if (k.getCategoryId().equals(Integer.valueOf(boxId))) {
                res.add(k);
            }
        }
        return res;
    }


    public void flattenAndSaveKnowledges(Collection<List<Knowledge>> kLists) {
        ArrayList<Knowledge> kList = new ArrayList<>();
        // Merges all the lists into one so that the whole batch is written in a single
        // transaction.
        for (Collection<Knowledge> k : kLists) {
            kList.addAll(k);
        }
        knowledgeDao.insertOrReplaceInTx(kList);
    }
}
