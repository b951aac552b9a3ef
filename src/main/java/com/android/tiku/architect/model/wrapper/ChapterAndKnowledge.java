/*
 * Gson-shaped payload of knowledge points and chapters. toChapter turns each ChapterForGson into a
 * storage Chapter and flattens its box and knowledge id lists into comma strings.
 */
package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;

import java.util.List;

public class ChapterAndKnowledge {

    public List<Knowledge> knowledges;
    public List<ChapterForGson> chapters;

    public static class ChapterForGson {
        public Long id;
        public Integer parent_id;
        public String parent_ids;
        public Integer book_id;
        public String name;
        public String description;
        public Integer sort;
        public Integer create_by;
        public Integer update_by;
        public Long create_date;
        public Long update_date;
        public String del_flag;
        public Boolean is_new_record;

        public List<Integer> box_ids;//每个章节中所包含的错题单id，本地缓存用
        public List<Long> knowledge_ids;//每个章节中所包含的知识点id，本地缓存用

        public Integer err_total;
        public Integer done_total;
        public Integer question_total;
        public Integer right_percent;


        /**
         * The Chapter constructor copies this object's fields; the two id lists are then stored as
         * strings with a comma before each id and one at the end, e.g. box_ids [3, 7] gives
         * ",3,7,".
         */
        public Chapter toChapter() {
            Chapter chapter = new Chapter(this);
            StringBuilder boxSb = new StringBuilder();
            // A null list skips the setter entirely, while an empty list still stores a lone ",".
            if (box_ids != null) {
                for (Integer i : box_ids) {
                    boxSb.append(",").append(i);
                }
                chapter.setBoxIdString(boxSb.append(",").toString());
            }
            // Knowledge ids use the same format, e.g. [12] gives ",12,".
            StringBuilder sb = new StringBuilder();
            if (knowledge_ids != null) {
                for (Long l : knowledge_ids) {
                    sb.append(",").append(l);
                }
                chapter.setKnowledgeIdString(sb.append(",").toString());
            }
            return chapter;
        }
    }
}
