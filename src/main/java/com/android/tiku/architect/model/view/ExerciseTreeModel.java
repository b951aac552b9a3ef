/*
 * Tree nodes for the exercise chapter list, where each node carries an id, a parent id, a sort
 * value and a ChapterOrKnowledge payload, marked for a tree builder by the tree annotations.
 * ChapterOrKnowledge is filled from either a storage Chapter or a Knowledge. The node and the
 * payload both tell the two kinds apart by a non-zero knowledge_id.
 */
package com.android.tiku.architect.model.view;

import com.android.tiku.architect.common.ui.tree.TreeNodeChapter;
import com.android.tiku.architect.common.ui.tree.TreeNodeId;
import com.android.tiku.architect.common.ui.tree.TreeNodePid;
import com.android.tiku.architect.common.ui.tree.TreeNodeSort;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;

public class ExerciseTreeModel {
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int parentId;
    @TreeNodeChapter
    public ChapterOrKnowledge data;
    @TreeNodeSort
    public int sort;

    /**
     * Reads the payload's knowledge_id, so data must be set first or this throws a
     * NullPointerException.
     */
    public boolean isKnowledge() {
        return data.knowledge_id != 0L;
    }

    /**
     * Leaves sort at its default 0, so nodes built this way only order among themselves by
     * whatever else the tree uses.
     */
    public ExerciseTreeModel(int id, int parentId, ChapterOrKnowledge data) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
    }

    public ExerciseTreeModel(int id, int parentId, ChapterOrKnowledge data, int sort) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
        this.sort = sort;
    }

    public static class ChapterOrKnowledge {

        public final static int TYPE_CHAPTER = 1;
        public final static int TYPE_KNOWLEDGE = 2;

        /**
         * Only the Chapter constructor sets this; a Knowledge payload keeps false.
         */
        private boolean isFirstChapter;

        public Long id;
        public Integer parentId;
        public String name;
        public Integer question_total;
        public Integer right_percent;
        public Integer err_total;
        public Integer done_total;

        //knowledge only
        public long knowledge_id;

        public boolean isKnowledge() {
            return knowledge_id != 0L;
        }

        /**
         * A knowledge payload never counts as first chapter, even if the flag were set.
         */
        public boolean isFirstChapter() {
            return !isKnowledge() && isFirstChapter;
        }

        public boolean isChapter() {
            // The null check comes first because comparing a null Integer with 0 would unbox it
            // and throw; a top-level chapter has parentId 0.
            return parentId != null && parentId == 0;
        }

        public ChapterOrKnowledge(Chapter chapter, boolean isFirstChapter) {
            this.id = chapter.getId();
            this.name = chapter.getName();
            this.done_total = chapter.getDone_total();
            this.question_total = chapter.getQuestion_total();
            this.err_total = chapter.getErr_total();
            // A missing percentage becomes 0, so right_percent is never null for a chapter.
            this.right_percent = chapter.getRight_percent() == null ? 0 : chapter.getRight_percent().intValue();
            this.isFirstChapter = isFirstChapter;
            this.parentId = chapter.getParent_id();
        }

        /**
         * id and knowledge_id both take the knowledge's id, so any knowledge with a non-zero id
         * reports isKnowledge true; parentId stays null, so isChapter is false here.
         */
        public ChapterOrKnowledge(Knowledge knowledge) {
            this.id = knowledge.getId();
            this.knowledge_id = knowledge.getId();
            this.name = knowledge.getName();
            this.done_total = knowledge.getDone_total();
            this.err_total = knowledge.getErr_total();
            this.question_total = knowledge.getQuestion_total();
            this.right_percent = knowledge.getRight_percent() == null ? 0 : knowledge.getRight_percent().intValue();
        }
    }
}
