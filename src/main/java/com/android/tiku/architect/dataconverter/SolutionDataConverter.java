/*
 * Turns question, user-answer and answer-statistic data into SolutionWrapper objects. The homework
 * path, buildSolutionWrappers, fills each wrapper from a full Question in one pass. The paper and
 * statistics paths work in two steps. First buildPaperWrappers or buildStatisticWrappers makes
 * numbered wrappers from bare question ids and returns them as a list plus a map keyed by qId.
 * Then attachStatistics or applyQuestionDetails copies question content into those same wrappers
 * through the map. Every method is static and keeps no state between calls; question media is
 * parsed through ExerciseDataConverter before its fields are copied.
 */
package com.android.tiku.architect.dataconverter;

import android.text.TextUtils;

import com.android.tiku.architect.model.HomeworkAnswerDetail;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.PaperAnswerDetail;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionStatistic;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SolutionDataConverter {

    /**
     * Copies the ids in list order, so an empty list gives an empty array.
     */
    public static long[] toQuestionIds(List<Question> questions) {
        long[] questionIds = new long[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            questionIds[i] = (int) questions.get(i).id;
        }
        return questionIds;
    }

    /**
     * Builds one wrapper per non-null question, in input order. Answers are matched by question
     * id. When statisticMap is given, each wrapper gets its own freshly converted map holding the
     * statistics for every key in statisticMap, not only for its own question.
     */
    public static List<SolutionWrapper> buildSolutionWrappers(
            List<Question> questions, List<HomeworkAnswerDetail> answerDetails,
            HashMap<Long, QuestionStatistic> statisticMap, String typeDes){
        List<SolutionWrapper> solutionWrappers = new ArrayList<>();
        Map<Long, HomeworkAnswerDetail> answerDetailsMap = mapHomeworkDetailsByQuestion(answerDetails);
        for(int i = 0; i<questions.size(); i++){
            Question question = questions.get(i);
            ExerciseDataConverter.parseQuestionMedia(question);
            if(question == null){
                continue;
            }
            SolutionWrapper solutionWrapper = new SolutionWrapper();
            solutionWrapper.qId = question.id;
            solutionWrapper.title = typeDes;
            solutionWrapper.qtype = question.qtype;
            solutionWrapper.content = question.content;
            solutionWrapper.is_multi = question.is_multi;
            // Index is the 1-based position in the input list and total is the full list size,
            // nulls included. If the question at position 2 is null, the next wrapper still gets
            // index 3.
            solutionWrapper.index = i + 1;
            solutionWrapper.total = questions.size();
            solutionWrapper.pic = question.pics;
            solutionWrapper.mp3 = question.mp3s;
            solutionWrapper.video = question.videos;
            solutionWrapper.file = question.files;
            solutionWrapper.topics = question.topic_list;
            // A question with no matching answer detail keeps whatever topicAnswers the new
            // SolutionWrapper starts with; it is not assigned here.
            if(answerDetailsMap.get(solutionWrapper.qId) != null){
                solutionWrapper.topicAnswers = toTopicAnswers(answerDetailsMap.get(solutionWrapper.qId).answer_detail);
            }
            if(statisticMap != null){
                solutionWrapper.statistics = toAnswerStatistics(statisticMap);
            }
            solutionWrappers.add(solutionWrapper);
        }
        return solutionWrappers;
    }

    /**
     * Converts raw counts into a display form per key. answer_num is a string parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException. The "0.00%" pattern
     * multiplies by 100: right_num 3 with answer_num "4" gives 0.75, shown as "75.00%".
     */
    public static HashMap<Long, UserQuestionAnswerStatistics> toAnswerStatistics(HashMap<Long, QuestionStatistic> statisticMap) {
        HashMap<Long, UserQuestionAnswerStatistics> statisticHashMap = new HashMap<>();
        Iterator iterator = statisticMap.keySet().iterator();
        Long id =null;
        QuestionStatistic questionStatistic = null;
        DecimalFormat df = new DecimalFormat("0.00%");
        while (iterator.hasNext()){
            id = (Long) iterator.next();
            questionStatistic = statisticMap.get(id);
            UserQuestionAnswerStatistics statistics = new UserQuestionAnswerStatistics();
            statistics.answer_amount = Integer.parseInt(questionStatistic.answer_num);
            float percent = 0;
            // Zero answers would make the division meaningless, so percent stays 0 and is shown as
            // "0.00%".
            if(statistics.answer_amount != 0){
                percent = questionStatistic.right_num * 1.0f / statistics.answer_amount;
            }
            statistics.right_answer_percent = df.format(percent);
            statisticHashMap.put(id, statistics);
        }
        return statisticHashMap;
    }

    /**
     * A null list yields an empty map rather than null, so callers can call get without checking.
     * If two details share a question_id, the later one in the list replaces the earlier.
     */
    public static Map<Long, HomeworkAnswerDetail> mapHomeworkDetailsByQuestion(List<HomeworkAnswerDetail> answerDetails){
        Map<Long, HomeworkAnswerDetail> homeworkAnswerDetails = new HashMap<>();
        if(answerDetails != null){
            for(int i = 0; i<answerDetails.size(); i++){
                HomeworkAnswerDetail answerDetail = answerDetails.get(i);
                homeworkAnswerDetails.put(answerDetail.question_id, answerDetail);
            }
        }

        return homeworkAnswerDetails;
    }

    /**
     * Keyed by topic_id; a repeated topic id keeps the last entry. The source field is_new_record
     * is copied into is_new_answer.
     */
    public static HashMap<Long, TopicAnswer> toTopicAnswers(List<HomeworkAnswerDetail.AnswerDetail> answerDetailList) {
        HashMap<Long, TopicAnswer> topicAnswerMap = new HashMap<>();
        for(int i = 0; i<answerDetailList.size(); i++) {
            HomeworkAnswerDetail.AnswerDetail answerDetail = answerDetailList.get(i);
            TopicAnswer topicAnswer = new TopicAnswer();
            topicAnswer.id = answerDetail.topic_id;
            topicAnswer.question_id = answerDetail.question_id;
            topicAnswer.answer = answerDetail.answer;
            topicAnswer.answer_str = answerDetail.answer_str;
            topicAnswer.is_right = answerDetail.is_right;
            topicAnswer.is_new_answer = answerDetail.is_new_record;
            topicAnswer.score = answerDetail.score;
            topicAnswerMap.put(topicAnswer.id, topicAnswer);
        }
        return topicAnswerMap;
    }

    /* 过滤wrapper，得到指定问题的集合 */
    public static List<SolutionWrapper> filterWrappersByIds(List<SolutionWrapper> wrappers, List<Long> qIds){
        // The result keeps the order of wrappers, not of qIds, and each contains call scans qIds
        // from the start.
        ArrayList<SolutionWrapper> wrappersFiltered = new ArrayList<>();
        for(int i = 0; i<wrappers.size(); i++){
            SolutionWrapper wrapper = wrappers.get(i);
            if(qIds.contains(wrapper.qId)){
                wrappersFiltered.add(wrapper);
            }
        }
        return wrappersFiltered;
    }

    /* 收集套卷的所有问题id */
    public static List<Long> collectQuestionIds(List<PaperContent.Group> groups){
        // Ids are appended group by group in order. A group with a null id list adds nothing, and
        // repeated ids are kept.
        List<Long> questionIds = new ArrayList<>();
        for(PaperContent.Group group : groups){
            if(group.question_id_list != null){
                questionIds.addAll(group.question_id_list);
            }
        }
        return questionIds;
    }

    /**
     * Returns a two-element array: [0] is the List<SolutionWrapper> in questionIds order and [1]
     * is a Map from qId to the same wrapper objects, so callers must cast both. Only id, index,
     * total, title and any answers are set here; question content is filled in later through the
     * map. A repeated id gives two list entries, but the map holds only the later one.
     */
    public static Object[] buildPaperWrappers(List<Long> questionIds, PaperUserAnswer userAnswer,
                                      String title){
        List<SolutionWrapper> wrappers = new ArrayList<>();
        Map<Long, SolutionWrapper> wrapperMap = new HashMap<>();
        for(int i = 0; i<questionIds.size(); i++){
            SolutionWrapper solutionWrapper = new SolutionWrapper();
            solutionWrapper.qId = questionIds.get(i);
            solutionWrapper.index = i + 1;
            solutionWrapper.total = questionIds.size();
            // The user's answers are keyed by the decimal string of the question id, not by the
            // number itself.
            PaperAnswerDetail answerDetail = userAnswer.userAnswerDetailList.get(String.valueOf(solutionWrapper.qId));
            if(answerDetail != null){
                solutionWrapper.topicAnswers = toPaperTopicAnswers(answerDetail.answer_detail);
            }
            solutionWrapper.title = title;
            wrappers.add(solutionWrapper);
            wrapperMap.put(solutionWrapper.qId, solutionWrapper);
        }

        Object[] objects = new Object[2];
        objects[0] = wrappers;
        objects[1] = wrapperMap;
        return objects;
    }

    /**
     * Mirrors toTopicAnswers for paper answer details: it is keyed by topic_id, the last duplicate
     * wins, and is_new_record maps to is_new_answer.
     */
    public static HashMap<Long, TopicAnswer> toPaperTopicAnswers(List<PaperAnswerDetail.AnswerDetail> answerDetailList) {
        HashMap<Long, TopicAnswer> topicAnswerMap = new HashMap<>();
        for(int i = 0; i<answerDetailList.size(); i++){
            PaperAnswerDetail.AnswerDetail answerDetail = answerDetailList.get(i);
            TopicAnswer topicAnswer = new TopicAnswer();
            topicAnswer.id = answerDetail.topic_id;
            topicAnswer.question_id = answerDetail.question_id;
            topicAnswer.answer = answerDetail.answer;
            topicAnswer.answer_str = answerDetail.answer_str;
            topicAnswer.is_right = answerDetail.is_right;
            topicAnswer.is_new_answer = answerDetail.is_new_record;
            topicAnswer.score = answerDetail.score;
            topicAnswerMap.put(topicAnswer.id, topicAnswer);
        }
        return topicAnswerMap;
    }

    /**
     * Fills wrappers made by buildPaperWrappers with question content. Questions without a wrapper
     * in the map are skipped. Statistics in qstatic are keyed by the string question id.
     */
    public static void attachStatistics(Map<Long, SolutionWrapper> wrapperMap, List<Question> questions, PaperUserAnswer answer){
        Map<String, UserQuestionAnswerStatistics> statisticsMap =  answer.qstatic;
        for(int i = 0; i<questions.size(); i++){
            Question solutionQuestion = questions.get(i);
            ExerciseDataConverter.parseQuestionMedia(solutionQuestion);
            SolutionWrapper solutionWrapper = wrapperMap.get(solutionQuestion.id);
            UserQuestionAnswerStatistics statistics = null;
            if(statisticsMap != null){
                statistics = statisticsMap.get(String.valueOf(solutionQuestion.id));
            }
            if(solutionWrapper != null){
                solutionWrapper.qId = solutionQuestion.id;
                solutionWrapper.qtype = solutionQuestion.qtype;
                solutionWrapper.content = solutionQuestion.content;
                solutionWrapper.is_multi = solutionQuestion.is_multi;
                solutionWrapper.pic = solutionQuestion.pics;
                solutionWrapper.mp3 = solutionQuestion.mp3s;
                solutionWrapper.video = solutionQuestion.videos;
                solutionWrapper.file = solutionQuestion.files;
                solutionWrapper.topics = solutionQuestion.topic_list;
                // The same statistics object is stored under every topic id of the question, so
                // all its topics share one instance. Without statistics or topics, the wrapper's
                // statistics field is not touched.
                if(statistics != null && solutionWrapper.topics != null && solutionWrapper.topics.size() > 0){
                    solutionWrapper.statistics = new HashMap<>();
                    for(int j = 0; j<solutionWrapper.topics.size(); j++){
                        solutionWrapper.statistics.put(solutionWrapper.topics.get(j).id, statistics);
                    }
                }
            }
        }
    }

    /**
     * 对题目的统计信息按问题id进行分组
     *
     * @param statistics    题目的统计信息集合
     * @return  题目统计信息, key - question id
     */
    public static Map<Long, Map<Long, QuestionStatistic>> groupStatisticsByQuestion(Map<Long, QuestionStatistic> statistics){
        // Regroups a flat statistics map into question_id → (topic_id → statistic), ignoring the
        // input map's own keys. For example, entries for (q7,t1), (q7,t2) and (q9,t5) become
        // {7:{1,2}, 9:{5}}. If two entries share both ids, the one reached later in the input's
        // iteration order wins.
        Map<Long, Map<Long, QuestionStatistic>> groupedStatistics = new HashMap<>();
        for(Object key : statistics.keySet()){
            QuestionStatistic statistic = statistics.get(key);
            Map<Long, QuestionStatistic> statisticItemMap = null;
            if(groupedStatistics.containsKey(statistic.question_id)){
                statisticItemMap = groupedStatistics.get(statistic.question_id);
            }else{
                statisticItemMap = new HashMap<>();
                groupedStatistics.put(statistic.question_id, statisticItemMap);
            }
            statisticItemMap.put(statistic.topic_id, statistic);
        }
        return groupedStatistics;
    }

    /**
     * 组合问题的统计信息
     *
     * @param groupedStatistics 分组后的问题统计
     * @param qIds  问题id列表
     * @return 问题集合和按问题id映射的集合
     */
    public static Object[] buildStatisticWrappers(Map<Long, Map<Long, QuestionStatistic>> groupedStatistics, List<Long> qIds){
        // Makes one wrapper per id, in qIds order. Every wrapper gets non-null, possibly empty
        // topicAnswers and statistics maps, so later lookups such as applyQuestionDetails'
        // topicAnswers.get never meet null. Returns the same [list, map] pair as
        // buildPaperWrappers.
        Map<Long, SolutionWrapper> wrapperMap = new HashMap<>();
        List<SolutionWrapper> wrappers = new ArrayList<>();
        for(int i = 0; i<qIds.size(); i++){
            SolutionWrapper wrapper = new SolutionWrapper();
            wrapper.qId = qIds.get(i);
            wrapper.topicAnswers = new HashMap<>();
            wrapper.statistics = new HashMap<>();
            wrapper.index = i + 1;
            wrapper.total = qIds.size();
            SolutionWrapper solutionWrapper = wrapper;
            if(groupedStatistics != null) {
                // When groupedStatistics is null or has no entry for this question, the wrapper is
                // still added, with both maps left empty.
                Map<Long, QuestionStatistic> statisticItemMap = groupedStatistics.get(wrapper.qId); // 单个题目所有统计项
                if (statisticItemMap != null) {
                    Iterator<Long> topicIdIterator = statisticItemMap.keySet().iterator();
                    Long topicId = null;
                    QuestionStatistic questionStatistic = null;
                    // Percentages follow the same rule as toAnswerStatistics: right_num over the
                    // parsed answer_num, and 0 when there are no answers.
                    DecimalFormat df = new DecimalFormat("0.00%");
                    while (topicIdIterator.hasNext()) {
                        topicId = topicIdIterator.next();
                        questionStatistic = statisticItemMap.get(topicId);
                        TopicAnswer topicAnswer = new TopicAnswer();
                        topicAnswer.question_id = solutionWrapper.qId;
                        topicAnswer.id = questionStatistic.topic_id;
            /* 解析最后一次作答 */
                        UserQuestionAnswerStatistics statistics = new UserQuestionAnswerStatistics();
                        // Only answer and answer_str come from the stored last answer. is_right is
                        // left for applyQuestionDetails to work out.
                        parseLastAnswer(questionStatistic.last_answer, topicAnswer);
                        statistics.answer_amount = Integer.parseInt(questionStatistic.answer_num);
                        float percent = 0;
                        if (statistics.answer_amount != 0) {
                            percent = questionStatistic.right_num * 1.0f / statistics.answer_amount;
                        }
                        statistics.right_answer_percent = df.format(percent);
                        // Both maps use the inner key, which groupStatisticsByQuestion took from
                        // topic_id, so topic answers and statistics line up by topic.
                        solutionWrapper.topicAnswers.put(topicId, topicAnswer);
                        solutionWrapper.statistics.put(topicId, statistics);
                    }
                }
            }
            wrappers.add(wrapper);
            wrapperMap.put(wrapper.qId, wrapper);
        }
        return new Object[]{wrappers, wrapperMap};
    }

    /**
     * Reads a JSON array of strings into the topic answer and joins it with commas. Null or empty
     * input leaves topicAnswer untouched, and malformed JSON makes Gson throw JsonSyntaxException.
     * For example, ["A","C"] gives answer [A, C] and answer_str "A,C".
     */
    public static void parseLastAnswer(String answerStr, TopicAnswer topicAnswer){
        if(TextUtils.isEmpty(answerStr)){
            return ;
        }
        /* 去除多余\符号 */
        answerStr = answerStr.replace("\\", "");

        Gson gson = new Gson();
        List<String> answers = gson.fromJson(answerStr, new TypeToken<List<String>>(){}.getType());
        // If Gson returns null, for example when nothing is left after the backslashes are
        // removed, an empty list is used, giving an empty answer_str.
        if(answers == null){
            answers = new ArrayList<>();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i<answers.size(); i++){
            stringBuilder.append(answers.get(i));
            if(i < answers.size() - 1){
                stringBuilder.append(",");
            }
        }
        topicAnswer.answer = answers;
        topicAnswer.answer_str = stringBuilder.toString();
    }

    /**
     * Copies question content into the mapped wrappers, resets showSolution to false, and regrades
     * each topic answer. Wrappers with topics need a non-null topicAnswers map, which
     * buildStatisticWrappers always supplies.
     */
    public static void applyQuestionDetails(List<Question> questions, Map<Long, SolutionWrapper> wrapperMap, String title, boolean useTitle){
        for (int i = 0; i < questions.size(); i++) {
            Question solutionQuestion = questions.get(i);
            ExerciseDataConverter.parseQuestionMedia(solutionQuestion);
            SolutionWrapper solutionWrapper = wrapperMap.get(solutionQuestion.id);
            if(solutionWrapper != null) {
                solutionWrapper.qId = solutionQuestion.id;
                // When useTitle is true the given title always wins. Otherwise the question's own
                // title is used, falling back to the given one if it is empty.
                if (useTitle) {
                    solutionWrapper.title = title;
                } else if (TextUtils.isEmpty(solutionQuestion.title)) {
                    solutionWrapper.title = title;
                } else {
                    solutionWrapper.title = solutionQuestion.title;
                }
                solutionWrapper.qtype = solutionQuestion.qtype;
                solutionWrapper.content = solutionQuestion.content;
                solutionWrapper.is_multi = solutionQuestion.is_multi;
                solutionWrapper.pic = solutionQuestion.pics;
                solutionWrapper.mp3 = solutionQuestion.mp3s;
                solutionWrapper.video = solutionQuestion.videos;
                solutionWrapper.file = solutionQuestion.files;
                solutionWrapper.topics = solutionQuestion.topic_list;
                solutionWrapper.showSolution = false;
                // The null check sits inside the loop condition, so a question without topics
                // simply skips grading.
                for (int j = 0; solutionWrapper.topics != null && j < solutionWrapper.topics.size(); j++) {
                    Question.Topic topic = solutionWrapper.topics.get(j);
                    TopicAnswer topicAnswer = solutionWrapper.topicAnswers.get(topic.id);
                    if(topicAnswer != null){
                        // is_right is overwritten. It is -1 when there is no reference answer or
                        // no user answer, 2 on an exact string match, and 0 otherwise.
                        if(StringUtils.isEmpty(topic.answer_option) || topicAnswer.answer == null
                                || topicAnswer.answer.size() == 0 || StringUtils.isEmpty(topicAnswer.answer_str)){
                            topicAnswer.is_right = -1;
                        }else{
                            // The match is exact, order included: answer_option "A,C" against
                            // answers [A, C] joined as "A,C" gives 2, while "C,A" gives 0.
                            if(topic.answer_option.equals(topicAnswer.answer_str)){
                                topicAnswer.is_right = 2;
                            }else{
                                topicAnswer.is_right = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a readable path for a knowledge point from the chapters that refer to its id. With no
     * related chapters it is just the point's name. Otherwise it gives one line per chapter,
     * joined by "\n" with no trailing newline.
     */
    public static String buildChapterPath(KnowledgePoint knowledgePoint){
        List<Chapter> chapters = ChapterStorage.getInstance().findChaptersByRelatedIds(String.valueOf(knowledgePoint.knowledge_id));

        StringBuilder builder = new StringBuilder();
        if (chapters.size() == 0) {
            builder.append(knowledgePoint.name);
        } else {
            for (int j = 0; j < chapters.size(); j++) {
                StringBuilder sb = new StringBuilder();
                // The top chapter is looked up by the chapter's parent id. If it is found, the
                // line reads "Top > Chapter > Point"; if not, "Chapter > Point".
                Chapter chapter = ChapterStorage.getInstance().getTopChapterByCode(String.valueOf(chapters.get(j).getParent_id()));
                if (chapter != null) {
                    sb.append(chapter.getName()).append(" > ");
                }
                sb.append(chapters.get(j).getName()).append(" > ");

                sb.append(knowledgePoint.name);

                if (j != chapters.size() - 1) {
                    builder.append(sb).append("\n");
                } else {
                    builder.append(sb);
                }
            }
        }

        return builder.toString();
    }

}
