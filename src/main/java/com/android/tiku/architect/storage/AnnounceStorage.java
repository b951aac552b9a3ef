/*
 * Reads and writes announcement rows through a greenDAO DAO taken from the application's database
 * proxy, with one shared instance created lazily by getInstance. saveAnnounces ties rows to a user
 * by setting their uid, and the per-user queries filter by that uid and sort by sort order.
 * mergeAnnounces combines a server list with a local copy before saving.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.architect.storage.dao.AnnounceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnnounceStorage extends BaseStorage{
    private AnnounceDao announceDao;
    private static AnnounceStorage instance;

    public static AnnounceStorage getInstance() {
        if (instance == null) {
            instance = new AnnounceStorage();
        }
        return instance;
    }

    public AnnounceStorage() {
        announceDao = BaseApplication.getDbProxy().getAnnounceDao();
    }

    /**
     * Stamps every model with uid before writing, then inserts or replaces all of them in one
     * transaction, so existing rows with the same key are overwritten.
     */
    public void saveAnnounces(Collection<Announce> models,Long uid) {
        for (Announce model : models) {
            model.setUid(uid);
        }
        announceDao.insertOrReplaceInTx(models);
    }

    /**
     * 公告数据合并
     */
    public List<Announce> mergeAnnounces(List<Announce> httpData, List<Announce> modelCopy) {
        // Server items are kept only when the local copy holds an equal item, in server order,
        // followed by the local items the server did not return. Matched items are removed from
        // modelCopy, so the caller's list changes. Example: modelCopy [A,B,C] and httpData [B,D]
        // give [B,A,C]. A null or empty modelCopy yields null, and an empty httpData returns
        // modelCopy itself.
        List<Announce> saveModels = new ArrayList<Announce>();
        if (modelCopy != null && modelCopy.size() > 0) {
            if (httpData != null && httpData.size() > 0) {
                for (Announce announce : httpData) {
                    if (modelCopy.contains(announce)) {
                        saveModels.add(announce);
                        modelCopy.remove(announce);
                    }
                }
                if (modelCopy != null && modelCopy.size() > 0) {
                    saveModels.addAll(modelCopy);
                }
            } else {
                saveModels = modelCopy;
            }
        } else {
            saveModels = null;
        }
        return saveModels;
    }

    /**
     * 获取某个用户排序后的第一条公告
     */
    public Announce getFirstAnnounce(Long uid) {
        // Only status 1 rows with no mark for this user qualify, and the lowest sort order comes
        // first.
        List<Announce> announces = announceDao.queryBuilder().where(AnnounceDao.Properties.Status.eq(1)).where(AnnounceDao.Properties.Mark.isNull()).where(AnnounceDao.Properties.Uid.eq(uid)).orderAsc(AnnounceDao.Properties.SortOrder).list();
        if (announces != null && announces.size() > 0) {
            return announces.get(0);
        }
        return null;
    }

    public Announce getAnnounceById(Long id) {
        return announceDao.queryBuilder().where(AnnounceDao.Properties.Id.eq(id)).unique();
    }

    /**
     * 查询某个用户所有公告
     */
    public List<Announce> getAnnouncesByUid(Long uid) {
        return announceDao.queryBuilder().where(AnnounceDao.Properties.Uid.eq(uid)).orderAsc(AnnounceDao.Properties.SortOrder).list();
    }

    /**
     * 删除某个用户所有公告
     */
    public void deleteAnnouncesByUid(Long uid) {
        List<Announce> announces = getAnnouncesByUid(uid);
        List<Long> ids = new ArrayList<>();
        for (Announce announce : announces) {
            // Collects serial_id values, which deleteByKeyInTx uses as primary keys.
            ids.add(announce.getSerial_id());
        }
        announceDao.deleteByKeyInTx(ids);
    }

    /**
     * 按条件统计某个用户的公告数量
     */
    public int countAnnouncesByUid(Long uid) {
        // Counts the user's rows with no mark, whatever their status, by loading the full list and
        // taking its size.
        List<Announce> announces = announceDao.queryBuilder()
                .where(AnnounceDao.Properties.Mark.isNull())
                .where(AnnounceDao.Properties.Uid.eq(uid))
                .orderAsc(AnnounceDao.Properties.SortOrder)
                .list();
        return announces != null ? announces.size() : 0;
    }
}
