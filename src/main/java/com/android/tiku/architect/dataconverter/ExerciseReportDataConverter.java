/*
 * Builds result-report data from either a paper attempt or a homework attempt; the constructor
 * called decides which and fills all state at once. Each path walks the questions in order, making
 * one ReportQuestionItem per question with a correctness code, counting totals, building a
 * comma-joined id string and collecting wrong ones in pendingQuestionIds. Codes are read as 2 for
 * correct, -1 for unanswered and anything else as wrong; only the paper path sums a score and only
 * the homework path sets a title. buildArc and buildKnowledgeTree read that state afterwards, the
 * tree using whether homeInfo is set to pick which answers to consult.
 */
package com.android.tiku.architect.dataconverter;

import android.text.TextUtils;

import com.android.tiku.architect.model.HomeworkAnswerDetail;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.PaperAnswerDetail;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.view.ReportArc;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.android.tiku.architect.model.view.ReportTreeModel;
import com.android.tiku.architect.model.wrapper.Homeinfo;
import com.android.tiku.architect.model.wrapper.HomeworkAnswer;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.storage.bean.Chapter;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报告数据转换
 */
public class ExerciseReportDataConverter {

    private HomeworkAnswer homeworkAnswer;
    /**
     * homeInfo being non-null is what makes accumulateKnowledge read homework answers instead of
     * the paper map.
     */
    private Homeinfo homeInfo;  // 作业

    private PaperContent paperContent;
    private PaperUserAnswer userAnswer;
    /**
     * Answer details keyed by question id as a string; the same map object as
     * userAnswer.userAnswerDetailList.
     */
    private Map<String, PaperAnswerDetail> answerDetailMap;  // 试卷答题

    /**
     * Every question adds to totalCount, code 2 to correctCount and -1 to unAnswerCount; the rest
     * are the wrong ones.
     */
    private int totalCount;
    private int unAnswerCount;
    private int correctCount;
    /**
     * Only the paper path adds to this, so homework reports keep a score of 0.
     */
    private float totalScore;
    /**
     * Comma-joined ids in visit order; stays empty when there are no questions.
     */
    private String questionIds;

    /**
     * Ids of questions whose code is neither 2 nor -1, in visit order.
     */
    private ArrayList<Long> pendingQuestionIds = new ArrayList<>();

    private String title;
    /**
     * One item per question, in the same order as questionIds.
     */
    private ArrayList<ReportQuestionItem> reportItems;

    /**
     * 考试报告
     */
    public ExerciseReportDataConverter(PaperContent paperContent, PaperUserAnswer userAnswer) {
        // userAnswer must be non-null because its map is read here; this path never sets title, so
        // getTitle returns null for paper reports.
        this.paperContent = paperContent;
        this.answerDetailMap = userAnswer.userAnswerDetailList;
        this.userAnswer = userAnswer;
        totalCount = unAnswerCount = correctCount = 0;
        questionIds = "";
        buildItemsFromPaper();
    }


    /**
     * 作业报告
     */
    public ExerciseReportDataConverter(HomeworkAnswer answer, Homeinfo homeInfo, String
            subjectName) {
        this.homeworkAnswer = answer;
        this.homeInfo = homeInfo;
        totalCount = unAnswerCount = correctCount = 0;
        questionIds = "";
        initFromHomework(subjectName);
    }


    /**
     * 来自试卷生成报告结构数据.
     */
    private void buildItemsFromPaper() {
        // paperContent.question_list, its group_list and every group's question_id_list must be
        // non-null. groupIndex is the group's position while childIndex keeps counting across
        // groups, so groups of 2 and 3 questions give groupIndex 0,0,1,1,1 and childIndex 0 to 4.
        reportItems = new ArrayList<>();

        StringBuilder sbQuestionIds = new StringBuilder();
        int index = 0;
        List<PaperContent.Group> grouplist = paperContent.question_list.group_list;
        for (int i = 0; i < paperContent.question_list.group_list.size(); i++) {
            PaperContent.Group g = grouplist.get(i);
            for (int j = 0; j < g.question_id_list.size(); j++) {
                ReportQuestionItem rqi = new ReportQuestionItem();
                rqi.groupName = g.group_name;
                rqi.groupIndex = i;
                totalCount++;

                Long qid = g.question_id_list.get(j);
                // This call can also rewrite is_right on the stored details to -1 when nothing was
                // answered.
                rqi.isCorrect = getAnswerCorrectness(qid);
                if (rqi.isCorrect == 2) {
                    correctCount++;
                } else if (rqi.isCorrect == -1) {
                    unAnswerCount++;
                } else {
                    // error
                    pendingQuestionIds.add(qid);
                }

                // 成绩计算
                if (answerDetailMap != null) {
                    PaperAnswerDetail paperAnswerDetail = answerDetailMap.get(String.valueOf(qid));
                    if (paperAnswerDetail == null) {
                        LocalLog.e(this, "Report find paperAnswerDetail null " +
                                "when qId=" + qid + ", " +
                                "mPaperContent.title=" + paperContent.paper_info.title);
                    } else {
                        List<PaperAnswerDetail.AnswerDetail> answerDetails =
                                paperAnswerDetail.answer_detail;
                        String userId = qid.toString();
                        // Reads the same entry again through userAnswer's map, which is
                        // answerDetailMap itself, so this equals paperAnswerDetail.score.
                        float thisScore = userAnswer.userAnswerDetailList.get(userId).score;

                        // Codes 2 and 1 add the score; any other code still adds it when the
                        // question has more than one sub-detail, e.g. code 0 with three details
                        // adds its score while code 0 with one detail does not.
                        if (rqi.isCorrect == 2 || rqi.isCorrect == 1) {
                            totalScore += thisScore;
                        } else {
                            if (answerDetails != null && answerDetails.size() > 1) {  // 此题有多个业务题
                                LogUtils.d(this, "answerDetails size>1, score=" + thisScore);
                                totalScore += thisScore;
                            }
                        }
                    }
                } else {
                    LocalLog.e(this, "Report find mQuestionToAnsDetailMap null when qId=" +
                            qid + ", mPaperContent.title=" + paperContent.paper_info.title);
                }

                // 生成子树中index
                rqi.childIndex = index++;
                reportItems.add(rqi);

                // Appended through intValue(), the same form joinQuestionIds produces.
                sbQuestionIds.append(String.valueOf(qid.intValue()));
                sbQuestionIds.append(",");
            }
        }
        String temp = sbQuestionIds.toString();
        if (temp.length() > 0) {
            questionIds = temp.substring(0, temp.length() - 1);  // 去掉最后的逗号
            LogUtils.d(this, "String builder get questionIds=" + questionIds);
        }
    }

    private int getAnswerCorrectness(Long qid) {
        // Returns -1 when there is no map or no entry. An entry with no non-empty answer string is
        // marked -1 on itself and on every sub-detail, so later readers of the model also see it
        // as unanswered. Otherwise one sub-detail decides through its own is_right, while several
        // defer to the entry's is_right.
        int correctness = -1;
        PaperAnswerDetail paperAnswerDetail = answerDetailMap == null ? null
                : answerDetailMap.get(String.valueOf(qid));
        if (paperAnswerDetail != null) {
            if (tryIsPaperDoNothing(paperAnswerDetail.answer_detail)) {
                correctness = -1;
                paperAnswerDetail.is_right = -1;
                List<PaperAnswerDetail.AnswerDetail> arcAnsDetail = paperAnswerDetail.answer_detail;
                if (arcAnsDetail != null) {
                    for (PaperAnswerDetail.AnswerDetail detail : arcAnsDetail) {
                        detail.is_right = -1;
                    }
                }
            } else {
                // answer_detail is non-null here, because tryIsPaperDoNothing returns true for a
                // null list.
                if (paperAnswerDetail.answer_detail.size() == 1) {
                    correctness = paperAnswerDetail.answer_detail.get(0).is_right;
                } else {
                    correctness = paperAnswerDetail.is_right;
                }
            }
        }
        return correctness;
    }

    /**
     * 获取布置给服务器，使用的$qids = "24268,24269,...";
     */
    public static String joinQuestionIds(PaperContent mPaperContent) {
        // Null when the paper, question list or group list is missing, an empty string when no
        // group holds ids, otherwise ids such as 3,5,9 with no trailing comma; each group's
        // question_id_list must be non-null.
        StringBuilder sbQuestionIds = new StringBuilder();
        if (mPaperContent == null || mPaperContent.question_list == null || mPaperContent
                .question_list
                .group_list == null) {
            return null;
        }

        for (int i = 0; i < mPaperContent.question_list.group_list.size(); i++) {
            PaperContent.Group g = mPaperContent.question_list.group_list.get(i);
            for (int j = 0; j < g.question_id_list.size(); j++) {
                Long qid = g.question_id_list.get(j);
                sbQuestionIds.append(String.valueOf(qid.intValue()));
                sbQuestionIds.append(",");
            }
        }


        String s = "";
        if (sbQuestionIds.length() == 0) {
            return s;
        }
        String temp = sbQuestionIds.toString();
        if (temp.length() > 0) {
            s = temp.substring(0, temp.length() - 1);  // 去掉最后的逗号
        }
        return s;
    }

    /**
     * 从作业对题目进行分类.
     */
    private synchronized void initFromHomework(String subject) {
        // Shares the instance lock with getReportItems. homeworkAnswer, its homeworkAnswerDetail
        // list and homeInfo.exerciseInfo must be non-null; every item goes into group 0 and gets
        // no group name.
        reportItems = new ArrayList<>();
        StringBuilder sbQuestionIds = new StringBuilder();
        int index = 0;
        for (int i = 0; i < homeInfo.questionList.size(); i++) {
            // Unlike the paper path, the id is appended as is rather than through intValue().
            sbQuestionIds.append(homeInfo.questionList.get(i).id);
            sbQuestionIds.append(",");

            ReportQuestionItem rqi = new ReportQuestionItem();
            rqi.groupIndex = 0;  // 作业都按照一个默认的组
            rqi.isCorrect = getHomeworkCorrectness(homeworkAnswer.homeworkAnswerDetail, homeInfo
                    .questionList.get(i).id);
            rqi.childIndex = index++;
            reportItems.add(rqi);
            totalCount++;  // 计算题目总数
            if (rqi.isCorrect == 2) {
                correctCount++;
            } else if (rqi.isCorrect == -1) {
                unAnswerCount++;
            } else {
                // error
                pendingQuestionIds.add(Long.valueOf(homeInfo.questionList.get(i).id));
            }
        }

        String temp = sbQuestionIds.toString();
        if (temp.length() > 0) {
            questionIds = temp.substring(0, temp.length() - 1);  // 去掉最后的逗号
        }
        // Subject name and exercise name joined by a middle dot.
        title = subject + "·" + homeInfo.exerciseInfo.name;
    }

    public String getTitle() {
        return title;
    }

    public ReportArc buildArc(boolean isHomework) {
        ReportArc arc = new ReportArc();
        arc.total = totalCount;
        arc.correct = correctCount;
        // Wrong answers are derived, not counted: total 10 with 6 correct and 1 unanswered gives 3
        // wrong.
        arc.wrong = totalCount - unAnswerCount - correctCount;
        arc.score = totalScore;
        LogUtils.d(this, "total=" + totalCount + ", right=" + correctCount + ", wrong=" + arc
                .wrong + ", " +
                "mUnAnswer=" + unAnswerCount);
        return arc;
    }

    public synchronized ArrayList<ReportQuestionItem> getReportItems() {
        // Returns the internal list itself, so a caller's changes show up in this instance.
        return reportItems;
    }

    /**
     * 构建报告树数据结构
     */
    public List<ReportTreeModel> buildKnowledgeTree(List<KnowledgePoint> knowledgepointList, Map<String, List<Chapter>> knowledgeToChaptersMap) {
        // Flattens chapters and knowledge points into one list of nodes linked by parent id:
        // chapter nodes use the chapter id and parent_id (0 for top level), knowledge nodes use
        // getUniKnowledgeId cast to int with the current chapter as parent. Nodes are found by id,
        // so each id appears once and the first creation fixes its parent; a point listed under
        // chapters 5 and 7 gets one node under chapter 5 whose total is counted twice.
        List<ReportTreeModel> reportTreeModelList = new ArrayList<>();

        // A null map gives an empty tree; knowledgepointList itself is iterated without a null
        // check.
        if (knowledgeToChaptersMap == null) {
            LogUtils.w(this, "knowledgeToChaptersMap==null");
            return reportTreeModelList;
        }
        // 遍历知识点列表，筛选出章节和知识点的层次关系，以及章节下的题目id
        for (KnowledgePoint knowledgePoint : knowledgepointList) {
            if (knowledgePoint == null) {
                continue;
            }
            // 获取知识点对应的章节
            List<Chapter> chapterList = knowledgeToChaptersMap.get(String.valueOf(knowledgePoint
                    .knowledge_id));
            if (chapterList == null) {
                continue;
            }
            // 将多层层次扁平化为一维结构
            for (Chapter levelChapter : chapterList) {
                // 先加入一级章节
                if (levelChapter.getParent_id().intValue() == 0) {
                    ReportTreeModel parent = findTreeModel(reportTreeModelList, levelChapter.getId
                            ().intValue());
                    if (parent == null) {
                        parent = new ReportTreeModel(levelChapter.getId().intValue(), 0, new
                                ReportTreeModel.ChapterOrKnowledge(levelChapter));
                        reportTreeModelList.add(parent);
                    }
                    ReportTreeModel child = findTreeModel(reportTreeModelList, (int)knowledgePoint.getUniKnowledgeId());
                    if (child == null) {
                        child = new ReportTreeModel((int) knowledgePoint.getUniKnowledgeId(),
                                levelChapter.getId().intValue(), new ReportTreeModel
                                .ChapterOrKnowledge(knowledgePoint));
                        reportTreeModelList.add(child);
                    } else {
                        // For an existing node the current point's question_id replaces the stored
                        // one, so correct is checked against this point's question.
                        child.data.question_id = knowledgePoint.question_id;
                    }
                    accumulateKnowledge(child.data);
                } else {
                    ReportTreeModel parent = findTreeModel(reportTreeModelList, levelChapter.getId
                            ().intValue());
                    if (parent == null) {
                        parent = new ReportTreeModel(levelChapter.getId().intValue(),
                                levelChapter.getParent_id().intValue(), new ReportTreeModel
                                .ChapterOrKnowledge
                                (levelChapter));
                        reportTreeModelList.add(parent);
                    }
                    ReportTreeModel child = findTreeModel(reportTreeModelList, (int) knowledgePoint
                            .getUniKnowledgeId());
                    if (child == null) {
                        ReportTreeModel.ChapterOrKnowledge data = new ReportTreeModel
                                .ChapterOrKnowledge(knowledgePoint);
                        child = new ReportTreeModel((int) knowledgePoint.getUniKnowledgeId(),
                                levelChapter.getId().intValue(), accumulateKnowledge(data));
                        reportTreeModelList.add(child);
                    } else {
                        child.data.question_id = knowledgePoint.question_id;
                        accumulateKnowledge(child.data);
                    }
                }
            }
        }
        return reportTreeModelList;
    }

    private ReportTreeModel.ChapterOrKnowledge accumulateKnowledge(ReportTreeModel
                                                                           .ChapterOrKnowledge knowledge) {
        // Adds one to total, and one to correct when the question's code is 2. Returns the same
        // object so it can be passed straight into a constructor.
        knowledge.total++;
        if (homeInfo != null) {
            if (getHomeworkCorrectness(homeworkAnswer.homeworkAnswerDetail,
                    knowledge.question_id) == 2) {
                knowledge.correct++;
            }
        } else {
            if (getAnswerCorrectness(Long.valueOf(knowledge.question_id)) == 2) {
                knowledge.correct++;
            }
        }
        return knowledge;
    }


    private ReportTreeModel findTreeModel(List<ReportTreeModel> reportTreeModelList, int id) {
        // Linear scan returning the first node with this id, or null; chapter and knowledge ids
        // share this one lookup.
        for (int i = 0; i < reportTreeModelList.size(); i++) {
            if (reportTreeModelList.get(i).id == id) {
                return reportTreeModelList.get(i);
            }
        }
        return null;
    }

    /**
     * 问题id对应的答案是否正确
     *
     * @param questionId 问题id
     * @return 状态
     */
    private int getHomeworkCorrectness(List<HomeworkAnswerDetail> details, long questionId) {
        // Returns -1 when no detail has this id; only the first match is used. A match with no
        // non-empty answer is marked -1 on itself and all sub-details; otherwise its own is_right
        // is returned, without the paper path's single-sub-detail rule.
        int correctness = -1;
        for (int i = 0; i < details.size(); i++) {
            long qId = details.get(i).question_id;
            if (qId == questionId) {
                if (tryIsDoNothing(details.get(i).answer_detail)) {
                    correctness = -1;
                    details.get(i).is_right = -1;
                    List<HomeworkAnswerDetail.AnswerDetail> arcAnsDetail = details.get(i).answer_detail;
                    if (arcAnsDetail != null) {
                        for (HomeworkAnswerDetail.AnswerDetail detail : arcAnsDetail) {
                            detail.is_right = -1;
                        }
                    }
                } else {
                    correctness = details.get(i).is_right;
                }
                break;
            }
        }
        return correctness;
    }

    // "answer_detail": [
    // { "sub_id": 1606026, "is_right": 0, "answer": [""] },
    // { "sub_id": 1606027, "is_right": 0, "answer": [""] }
    // ] },
    // "me_answer_detail": [ ], "is_over": 0
    private boolean tryIsDoNothing(List<HomeworkAnswerDetail.AnswerDetail> answerDetails) {
        // True means nothing was answered: a null list, or sub-details whose answers are null,
        // empty or only empty strings; the first non-empty string returns false.
        if (answerDetails == null) {
            return true;
        }

        for (HomeworkAnswerDetail.AnswerDetail ansDetail : answerDetails) {
            if (ansDetail.answer == null || ansDetail.answer.size() == 0) {
                continue;
            }
            for (String s : ansDetail.answer) {
                if (!TextUtils.isEmpty(s)) {
                    return false;  // 说明有回答
                }
            }
        }

        return true;
    }

    private boolean tryIsPaperDoNothing(List<PaperAnswerDetail.AnswerDetail> answerDetails) {
        // Same test as tryIsDoNothing, applied to paper answer details.
        if (answerDetails == null) {
            return true;
        }

        for (PaperAnswerDetail.AnswerDetail ansDetail : answerDetails) {
            if (ansDetail.answer == null || ansDetail.answer.size() == 0) {
                continue;
            }
            for (String s : ansDetail.answer) {
                if (!TextUtils.isEmpty(s)) {
                    return false;  // 说明有回答
                }
            }
        }
        return true;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    /**
     * 映射到答题情况的索引
     */
    public int resolveChildIndex(ReportQuestionItem item) {
        // Both branches return childIndex unchanged, so homework and paper items map the same way.
        if (paperContent == null) {
            // from homework
            return item.childIndex;
        } else {
            // from paper
            return item.childIndex;
        }
    }

    public HomeworkAnswer getHomeworkAnswer() {
        return homeworkAnswer;
    }

    public Homeinfo getHomeInfo() {
        return homeInfo;
    }

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public ArrayList<Long> getPendingQuestionIds() {
        // Returns the internal list filled during construction.
        return pendingQuestionIds;
    }

    public PaperUserAnswer getUserAnswer() {
        return userAnswer;
    }
}
