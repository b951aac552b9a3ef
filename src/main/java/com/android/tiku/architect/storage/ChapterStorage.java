/*
 * Reads and writes chapter rows through a greenDAO DAO held by one lazily created instance. A
 * chapter keeps its box ids and related ids as comma-separated text, so lookups use LIKE patterns
 * from wrapForLike. deleteChaptersByBoxId either drops a chapter or strips one box id from it.
 * collectKnowledgeIds reloads the given chapters by id and expands their knowledge id strings into
 * knowledgeId entries.
 */
package com.android.tiku.architect.storage;

import android.text.TextUtils;
import android.util.Log;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.knowledgeId;
import com.android.tiku.architect.storage.dao.ChapterDao;
import android.util.TimingLogger;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ChapterStorage extends BaseStorage {
    private static ChapterStorage instance;
    private ChapterDao chapterDao;

    private ChapterStorage() {
        chapterDao = BaseApplication.getDbProxy().getChapterDao();
    }

    public static ChapterStorage getInstance() {
        if (instance == null) {
            instance = new ChapterStorage();
        }
        return instance;
    }

    public void saveChapters(Collection<Chapter> chapters) {
        chapterDao.insertOrReplaceInTx(chapters);
    }

    public List<Chapter> getAllChapters() {
        return chapterDao.loadAll();
    }

    public Chapter getChapterById(Long id) {
        // Loads by primary key and returns null when no row has that id.
        return chapterDao.load(id);
    }

    public List<Chapter> findChaptersByBoxId(String boxId) {
        return chapterDao.queryBuilder().where(ChapterDao.Properties.BoxIdString.like(wrapForLike(boxId))).list();
    }

    public List<Chapter> findChaptersByRelatedIds(String relatedIds) {
        return chapterDao.queryBuilder().where(ChapterDao.Properties.RelatedIds.like(wrapForLike(relatedIds))).list();
    }

    public Chapter getTopChapterByCode(String code) {
        // Requires parent id "0" as well as a matching id. unique() returns null when nothing
        // matches and throws when several rows do.
        return chapterDao.queryBuilder().where(ChapterDao.Properties.Id.eq(code)).where(ChapterDao.Properties.ParentId.eq("0")).unique();
    }

    // 生成匹配逗号分隔字段中某一项的 LIKE 模式
    public static String wrapForLike(Object o) {
        // Example: 12 gives "%,12,%", which matches ",3,12,7," but not ",112,", because the commas
        // anchor each item. Stored fields must therefore begin and end with a comma.
        StringBuilder builder = new StringBuilder();
        builder.append("%").append(",").append(o).append(",").append("%");
        return builder.toString();
    }

    public LinkedHashSet<knowledgeId> collectKnowledgeIds(List<Chapter> chapters) {
        TimingLogger timings = new TimingLogger("ChapterStorage","findKnowledgeIdsByChapters");
        LinkedHashSet<knowledgeId> kIds = new LinkedHashSet<>();
        // Chapters are re-read from the database so that their stored knowledge id strings are
        // used, not those held by the objects passed in.
        List<Chapter> chap = chapterDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition("ID IN (" + joinChapterIds(chapters) + ")"))
                .list();

        for (Chapter c: chap) {
            final String k = c.getKnowledgeIdString();
            if (k == null) {
                continue;
            }
            // Splitting a comma-wrapped string such as ",5,9," gives an empty first piece, which
            // is skipped, and each remaining piece must parse as a long. The set drops repeats by
            // knowledgeId equality and keeps first-seen order.
            for (String id : k.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    kIds.add(new knowledgeId(Long.valueOf(id), c.getId()));
                }
            }
        }
        timings.dumpToLog();
        return kIds;
    }

    private String joinChapterIds(List<Chapter> chapters) {
        StringBuilder sb = new StringBuilder();
        for (Chapter chapter: chapters) {
            sb.append(chapter.getId()).append(",");
        }
        if (sb.length() > 0) {
            // Drops the trailing comma, so chapters 3 and 8 give "3,8", and no chapters give an
            // empty string.
            sb.delete(sb.length()-1, sb.length());
        }
        return sb.toString();
    }

    public void saveChapter(Chapter chapter) {
        chapterDao.insertOrReplace(chapter);
    }

    public void deleteChaptersByBoxId(String boxId) {
        List<Chapter> chapters = findChaptersByBoxId(boxId);
        List<Chapter> toDel = new ArrayList<>();
        List<Chapter> toUpdate = new ArrayList<>();
        for (Chapter c : chapters) {
            // A chapter whose box field holds a single entry is deleted. One shared with other
            // boxes keeps its row, with this box id taken out of its box field.
            if (Chapter.getStringFieldCount(c.getBoxIdString()) == 1) {
                toDel.add(c);
            } else {
                c.setBoxIdString(Chapter.removeOneFromStringField(c.getBoxIdString(),boxId));
                toUpdate.add(c);
            }
        }
        Log.d("C&K","deleteChapterByBoxId toDel.size=" + toDel.size() + ", toUpdate.size=" + toUpdate.size());
        // The deletes and the updates run as two separate transactions, deletes first.
        chapterDao.deleteInTx(toDel);
        chapterDao.updateInTx(toUpdate);
    }
}
