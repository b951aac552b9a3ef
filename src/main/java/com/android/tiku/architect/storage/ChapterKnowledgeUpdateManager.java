/*
 * Saves a chapter's knowledge list and keeps the chapter's knowledge id string in step with it,
 * using the knowledge and chapter storage singletons. Any exception along the way is logged, not
 * thrown.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import java.util.List;

public class ChapterKnowledgeUpdateManager {

    public static ChapterKnowledgeUpdateManager getInstance(){
        if (instance == null){
            instance = new ChapterKnowledgeUpdateManager();
        }
        return instance;
    }

    private ChapterKnowledgeUpdateManager() {
    }

    public void updateChapterKnowledges(List<Knowledge> knowledges, Long chapterId) {
        LogUtils.d(this,"updateKnowledge, size=" + knowledges.size() + ", chapterId=" + chapterId);
        try {
            KnowledgeStorage.getInstance().saveKnowledgeList(knowledges);
            Chapter chapter = ChapterStorage.getInstance().getChapterById(chapterId);
            StringBuilder sb = new StringBuilder();
            // Builds the comma-wrapped form that ChapterStorage.wrapForLike matches. Ids 5 and 9
            // give ",5,9,", and an empty list gives ",".
            for (Knowledge k: knowledges) {
                sb.append(",").append(k.getId());
            }
            sb.append(",");
            // The chapter is written only when the string has changed. A missing chapter makes
            // this line throw, and the catch logs it.
            if (!sb.toString().equals(chapter.getKnowledgeIdString())) {
                chapter.setKnowledgeIdString(sb.toString());
                ChapterStorage.getInstance().saveChapter(chapter);
            }
        } catch (Exception e) {
            LocalLog.e(this, "updateKnowledge exception.", e);
        }
    }

    private static ChapterKnowledgeUpdateManager instance;
}
