/*
 * Builds the per-question wrappers behind a paper's analysis pages. getQuestionIds flattens the
 * paper's groups into ids. convertToQuestionWrappers turns those ids into wrappers in order, plus
 * a map from id to the same wrapper objects. filterQuestionWrappers takes a subset and keeps the
 * list order. bindQuestions later fills each wrapper's question through the map once questions
 * load, so the list sees the change as well.
 */
package com.lorlanex.android.tiku.dataconverter;

import com.android.tiku.architect.model.PaperAnswerDetail;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The analysis pages of a paper attempt: one wrapper a question, with the user's answers to its topics, then its content. */
public class SolutionDataConverter {

    /** The paper's question ids, group by group. */
    public static List<Long> getQuestionIds(List<PaperContent.Group> groups) {
        List<Long> ids = new ArrayList<>();
        // A null group list gives an empty list. Ids keep group order, and duplicates are kept.
        if (groups != null) {
            for (PaperContent.Group group : groups) {
                ids.addAll(group.question_id_list);
            }
        }
        return ids;
    }

    /**
     * Index 0: the wrappers in the ids' order (numbered from 1, the answer shown, the user's answers
     * by topic id); index 1: the same wrappers by question id.
     */
    public static Object[] convertToQuestionWrappers(List<Long> questionIds, PaperUserAnswer userAnswer, String title) {
        List<QuestionWrapper> wrappers = new ArrayList<>();
        Map<Long, QuestionWrapper> map = new HashMap<>();
        for (int i = 0; i < questionIds.size(); i++) {
            QuestionWrapper wrapper = new QuestionWrapper();
            wrapper.questionId = questionIds.get(i);
            // Positions are 1-based across the whole paper. For example, with 5 ids the third
            // wrapper gets startTopicIndex 3 and topicTotalCount 5.
            wrapper.startTopicIndex = i + 1;
            wrapper.topicTotalCount = questionIds.size();
            wrapper.titleName = title;
            wrapper.setIsShowAnswer(1);
            // Answers are keyed by the id as a decimal string, so the Long id is converted first.
            // A question with no entry, or with no answer_detail, keeps topicAnswers unset.
            PaperAnswerDetail detail = userAnswer.userAnswerDetailList.get(String.valueOf(wrapper.questionId));
            if (detail != null && detail.answer_detail != null) {
                wrapper.topicAnswers = com.android.tiku.architect.dataconverter.SolutionDataConverter.toPaperTopicAnswers(detail.answer_detail);
            }
            wrappers.add(wrapper);
            map.put(wrapper.questionId, wrapper);
        }
        // Callers take the pieces by index: 0 is the List and 1 is the Map. Both hold the same
        // objects. If an id repeats, the list gets two wrappers but the map keeps only the last
        // one.
        return new Object[]{wrappers, map};
    }

    /** The wrappers of the ids given, in the wrappers' order. */
    public static List<QuestionWrapper> filterQuestionWrappers(List<QuestionWrapper> wrappers, List<Long> questionIds) {
        List<QuestionWrapper> out = new ArrayList<>();
        for (QuestionWrapper wrapper : wrappers) {
            // A null id list gives an empty result. contains compares the boxed ids with equals,
            // so it matches by value.
            if (questionIds != null && questionIds.contains(wrapper.questionId)) {
                out.add(wrapper);
            }
        }
        return out;
    }

    /** Puts each loaded question into its wrapper. */
    public static void bindQuestions(Map<Long, QuestionWrapper> wrapperMap, List<Question> questions, PaperUserAnswer userAnswer) {
        for (Question question : questions) {
            QuestionWrapper wrapper = wrapperMap.get(question.id);
            // A question whose id has no wrapper is skipped. A wrapper whose question never loads
            // keeps question null.
            if (wrapper != null) {
                wrapper.question = question;
            }
        }
    }
}
