/*
 * Tree nodes for the report view: each holds an id, a parent id and a ChapterOrKnowledge payload.
 * The payload is built either from a storage Chapter, copying most of its columns, or from a
 * KnowledgePoint. isKnowledge tells the two apart by a non-zero knowledge_id.
 */
package com.android.tiku.architect.model.view;

import com.android.tiku.architect.common.ui.tree.TreeNodeChapter;
import com.android.tiku.architect.common.ui.tree.TreeNodeId;
import com.android.tiku.architect.common.ui.tree.TreeNodePid;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.storage.bean.Chapter;

public class ReportTreeModel {
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int parentId;
    @TreeNodeChapter
    public ChapterOrKnowledge data;
    public ChapterOrKnowledge getData() {
        return data;
    }

    public boolean isKnowledge() {
        // The Chapter constructor never sets knowledge_id, so it stays 0 and chapters report
        // false; knowledge nodes report true only when the KnowledgePoint's knowledge_id is
        // non-zero.
        return data.knowledge_id != 0L;
    }

    public ReportTreeModel(int id, int parentId, ChapterOrKnowledge data) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
    }

    public static class ChapterOrKnowledge {
        public Long id;
        public Integer parent_id;
        public String parent_ids;
        public Integer book_id;
        public String name;
        public String description;
        public Integer sort;
        public Integer right_percent;
        public Integer create_by;
        public Integer update_by;
        public Long create_date;
        public Long update_date;
        public Integer err_total;
        public Integer done_total;
        public Integer question_total;

        public long knowledge_id;
        public long question_id;
        public int correct;
        public int total;

        /**
         * Copies the chapter's columns one by one; a null right percentage becomes 0.
         */
        public ChapterOrKnowledge(Chapter chapter) {
            this.id = chapter.getId();
            this.parent_id = chapter.getParent_id();
            this.book_id = chapter.getBook_id();
            this.name = chapter.getName();
            this.description = chapter.getDescription();
            this.sort = chapter.getSort();
            this.create_by = chapter.getCreate_by();
            this.update_by = chapter.getUpdate_by();
            this.create_date = chapter.getCreate_date();
            this.update_date = chapter.getUpdate_date();
            this.done_total = chapter.getDone_total();
            this.question_total = chapter.getQuestion_total();
            this.right_percent = chapter.getRight_percent() == null ? 0 : chapter.getRight_percent().intValue();
        }

        /**
         * Copies only the knowledge and question ids, name and percentage; parent_id and the other
         * chapter columns stay null.
         */
        public ChapterOrKnowledge(KnowledgePoint knowledge) {
            this.question_id = knowledge.question_id;
            this.knowledge_id = knowledge.knowledge_id;
            this.id = knowledge.id;
            this.name = knowledge.name;
            this.right_percent = knowledge.right_percent;
        }
    }
}
