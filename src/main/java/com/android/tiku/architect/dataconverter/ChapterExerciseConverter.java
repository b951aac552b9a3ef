/*
 * Builds flat lists of ExerciseTreeModel nodes, each holding its own id, a parent id (0 for top
 * level) and a sort value, from chapters and their knowledge records. Chapter and knowledge data
 * come either from the ChapterStorage and KnowledgeStorage singletons or from a
 * chapter-to-knowledge map the caller passes in. In each builder, chapter nodes are added before
 * knowledge nodes. A chapter id that already has a node is skipped after a linear search of the
 * nodes built so far.
 */
package com.android.tiku.architect.dataconverter;

import android.support.annotation.Nullable;

import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.knowledgeId;
import android.util.TimingLogger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ChapterExerciseConverter {

    /**
     * Returns the knowledge ids that ChapterStorage collects for the given chapters,
     * comma-separated in the set's iteration order, e.g. ids 4 and 9 give "4,9"; when there are no
     * ids it returns an empty string, not null as the category joins do.
     */
    public static String joinKnowledgeIds(List<Chapter> chapterList) {
        LinkedHashSet<knowledgeId> ids = ChapterStorage.getInstance().collectKnowledgeIds(chapterList);
        StringBuilder sb = new StringBuilder();
        for (knowledgeId k :ids) {
            sb.append(k.getId()).append(",");
        }
        if (sb.length()>0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Shorthand for the chapter-exercise tree, which includes knowledge nodes.
     */
    public static List<ExerciseTreeModel> buildExerciseTree(List<Chapter> chapterList) {
        return buildExerciseTreeWithKnowledge(chapterList, true);
    }

    /**
     * for chapter exercise, the output contains the knowledge nodes.
     */
    public static List<ExerciseTreeModel> buildExerciseTreeWithKnowledge(List<Chapter> chapterList, boolean needKnowledgeNodes) {
        // Records how long each step takes; dumpToLog writes the splits only when verbose logging
        // is enabled for this tag.
        TimingLogger logger = new TimingLogger("CEConverter-timing", "getAllTreeData");
        List<ExerciseTreeModel> treeData = new ArrayList<>();
        // step 1: load the knowledges of all chapters
        LinkedHashSet<knowledgeId> knowledgeIds = ChapterStorage.getInstance().collectKnowledgeIds(chapterList);
        // Knowledges for all chapters are loaded once, before any node is built.
        List<Knowledge> knowledgeList = KnowledgeStorage.getInstance().getKnowledgesByIds(knowledgeIds);
        logger.addSplit("step1");

        // step 2: find all nodes: chapters
        for (Chapter chapter : chapterList) {
            // A parent_id of 0 marks a top-level chapter: its node gets parent 0 and the
            // ChapterOrKnowledge flag true, while other chapters keep their own parent id and the
            // flag false.
            if (chapter.getParent_id() == 0) {
                // A repeated chapter id yields only one node; the linear scan makes this step
                // quadratic in the number of chapters.
                if (findNodeById(treeData, chapter.getId().intValue()) == null) {
                    treeData.add(new ExerciseTreeModel(chapter.getId().intValue(),
                            0,
                            new ExerciseTreeModel.ChapterOrKnowledge(chapter, true),
                            chapter.getSafeSort()));
                }
            } else {
                if (findNodeById(treeData, chapter.getId().intValue()) == null) {
                    treeData.add(new ExerciseTreeModel(chapter.getId().intValue(),
                            chapter.getParent_id().intValue(),
                            new ExerciseTreeModel.ChapterOrKnowledge(chapter, false),
                            chapter.getSafeSort()));
                }
            }
        }
        logger.addSplit("step2");

        // step 3: find all nodes: knowledges
        if (needKnowledgeNodes) {
            for (Knowledge knowledge: knowledgeList) {
                ExerciseTreeModel.ChapterOrKnowledge ck = new ExerciseTreeModel.ChapterOrKnowledge(knowledge);
                // With true, hasQuestions keeps only knowledges whose question_total is positive;
                // a null or 0 total drops the knowledge.
                if (hasQuestions(knowledge, true)) {
                    // A knowledge may belong to several chapters, looked up by its id; it gets one
                    // node under each of those chapters, all sharing one ChapterOrKnowledge
                    // object, and a null lookup adds nothing.
                    List<Chapter> kchapters = findChaptersForKnowledge(knowledge);
                    if (kchapters != null) {
                        for (Chapter chapter : kchapters) {
                            // Chapters found in storage but absent from chapterList get no
                            // knowledge node, so every knowledge's parent is among the chapter
                            // nodes built above.
                            if (containsChapter(chapterList, chapter)) {
                                // The node id is the unique knowledge id cast to int, and the sort
                                // value comes from the parent chapter, not the knowledge.
                                treeData.add(new ExerciseTreeModel(
                                        (int) knowledge.getUniKnowledgeId(),
                                        chapter.getId().intValue(),
                                        ck,
                                        chapter.getSort().intValue()
                                ));
                            }
                        }
                    }

                }
            }
        }
        logger.addSplit("step3");
        logger.dumpToLog();

        return treeData;
    }

    /**
     * Builds a tree of the top-level chapters and the knowledges that have errors.
     */
    public static List<ExerciseTreeModel> buildTreeWithErrorKnowledge(List<Chapter> chapterList,
                                                                      Map<Chapter, List<Knowledge>> kwmap) {
        List<ExerciseTreeModel> treeData = new ArrayList<>();
        // Top-level chapters that received a node; used below to check that a lifted knowledge's
        // parent node exists.
        List<Chapter> existChapters = new ArrayList<>();

        // step 1: find all nodes: chapters
        for (Chapter chapter : chapterList) {
            // Only top-level chapters become nodes here; sub-chapters appear only through the
            // knowledges placed below.
            if (chapter.getParent_id() != 0) {
                continue;
            }
            if (findNodeById(treeData, chapter.getId().intValue()) == null) {
                treeData.add(new ExerciseTreeModel(chapter.getId().intValue(),
                        0,
                        new ExerciseTreeModel.ChapterOrKnowledge(chapter, true),
                        chapter.getSafeSort()));
                existChapters.add(chapter);
            }
        }

        // Knowledge nodes follow the map's iteration order, after all chapter nodes.
        for (Map.Entry<Chapter, List<Knowledge>> e : kwmap.entrySet()) {
            Chapter ch = e.getKey();
            for (Knowledge k : e.getValue()) {
                ExerciseTreeModel.ChapterOrKnowledge ck = new ExerciseTreeModel.ChapterOrKnowledge(k);
                // A knowledge gets a node only if err_total is non-null and positive; a null or 0
                // total is skipped.
                if (k.getErr_total() != null && k.getErr_total() > 0) {
                    // A knowledge of a sub-chapter is lifted one level to hang off that
                    // sub-chapter's parent, and only if that parent is a top-level chapter built
                    // above; e.g. with parent 12, it is added only if chapter 12 is in
                    // chapterList. The sort value still comes from the sub-chapter.
                    if (ch.getParent_id() != 0) {
                        boolean exist = false;
                        for (Chapter ct: existChapters) {
                            if (ct.getId().longValue() == ch.getParent_id().intValue()) {
                                exist = true;
                                break;
                            }
                        }
                        if (exist) {
                            treeData.add(new ExerciseTreeModel(
                                    (int) k.getUniKnowledgeId(),
                                    ch.getParent_id().intValue(),
                                    ck,
                                    ch.getSort().intValue()
                            ));
                        }
                    } else {
                        // Knowledges of a top-level chapter go directly under that chapter's own
                        // id.
                        treeData.add(new ExerciseTreeModel(
                                (int) k.getUniKnowledgeId(),
                                ch.getId().intValue(),
                                ck,
                                ch.getSort().intValue()
                        ));
                    }
                }
            }
        }

        return treeData;
    }

    /**
     * Builds a tree of the top-level chapters and the knowledges that have questions.
     */
    public static List<ExerciseTreeModel> buildTreeWithQuestionKnowledge(List<Chapter> chapterList,
                                                                         Map<Chapter, List<Knowledge>> kwmap) {
        List<ExerciseTreeModel> treeData = new ArrayList<>();

        // step 1: find all nodes: chapters
        for (Chapter chapter : chapterList) {
            if (chapter.getParent_id() != 0) {
                continue;
            }
            if (findNodeById(treeData, chapter.getId().intValue()) == null) {
                treeData.add(new ExerciseTreeModel(chapter.getId().intValue(),
                        0,
                        new ExerciseTreeModel.ChapterOrKnowledge(chapter, true),
                        chapter.getSafeSort()));
            }
        }

        // Same placement as buildTreeWithErrorKnowledge, keyed on question_total, but a
        // sub-chapter's knowledges go under its parent id without checking that a node with that
        // id was built.
        for (Map.Entry<Chapter, List<Knowledge>> e : kwmap.entrySet()) {
            Chapter ch = e.getKey();
            for (Knowledge k : e.getValue()) {
                ExerciseTreeModel.ChapterOrKnowledge ck = new ExerciseTreeModel.ChapterOrKnowledge(k);
                // Only knowledges with a non-null, positive question_total get a node.
                if (k.getQuestion_total() != null && k.getQuestion_total() > 0) {
                    if (ch.getParent_id() != 0) {
                        treeData.add(new ExerciseTreeModel(
                                (int) k.getUniKnowledgeId(),
                                ch.getParent_id().intValue(),
                                ck,
                                ch.getSort().intValue()
                        ));
                    } else {
                        treeData.add(new ExerciseTreeModel(
                                (int) k.getUniKnowledgeId(),
                                ch.getId().intValue(),
                                ck,
                                ch.getSort().intValue()
                        ));
                    }
                }
            }
        }

        return treeData;
    }

    /**
     * Matches by id equality, not object identity, so a chapter loaded separately from storage
     * still matches its entry in the list.
     */
    private static boolean containsChapter(List<Chapter> collection, Chapter ch) {
        for (Chapter c : collection) {
            if (c.getId().equals(ch.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With chapterExercise false, every knowledge passes; with true, question_total must be
     * non-null and above 0.
     */
    public static boolean hasQuestions(Knowledge knowledge, boolean chapterExercise) {
        if (chapterExercise) {
            return knowledge.getQuestion_total() != null && knowledge.getQuestion_total() > 0;
        } else {
            return true;
        }
    }

    /**
     * Linear scan returning the first node with the given id, or null when none matches.
     */
    private static ExerciseTreeModel findNodeById(List<ExerciseTreeModel> nodes, long id) {
        for (int i=0; i<nodes.size(); i++) {
            if (nodes.get(i).id == id) {
                return nodes.get(i);
            }
        }
        return null;
    }


    /**
     * Looks up related chapters by passing the knowledge's getId as a string, not the unique
     * knowledge id used for node ids; the result may be null.
     */
    @Nullable
    private static List<Chapter> findChaptersForKnowledge(Knowledge knowledge) {
        return ChapterStorage.getInstance().findChaptersByRelatedIds(String.valueOf(knowledge.getId()));
    }

}
