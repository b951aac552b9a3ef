/*
 * Reports on a paper. The ids are flattened from the paper's groups, the items and arc come from
 * one converter built with the user's answers, and the answer card splits the items back into the
 * paper's groups.
 */
package com.lorlanex.android.tiku.dataconverter.report

import com.android.tiku.architect.dataconverter.ExerciseReportDataConverter
import com.android.tiku.architect.model.PaperUserAnswer
import com.android.tiku.architect.model.view.ReportArc
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.android.tiku.architect.model.wrapper.PaperContent
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** The report of a paper: its questions group by group, graded by the user's answers to it. */
class PaperReportDataConverter(private val paperContent: PaperContent, private val paperUserAnswer: PaperUserAnswer) :
    BaseReportDataConverter() {
    /**
     * Built once per instance and shared by every getter, so the items are not rebuilt on each
     * call.
     */
    private val converter = ExerciseReportDataConverter(paperContent, paperUserAnswer)

    /**
     * Ids run group by group, in the same order as reportItems, which the base class relies on to
     * pair them.
     */
    override fun questionIds(): List<Long> = paperContent.question_list.group_list.flatMap { it.question_id_list }

    override fun getReportItems(): List<ReportQuestionItem> = converter.reportItems

    fun getGridItems(): List<ReportQuestionItem> = converter.reportItems

    fun getPaperContent(): PaperContent = paperContent

    fun getPaperUserAnswer(): PaperUserAnswer = paperUserAnswer

    /**
     * doneCount is set to correct plus wrong. For example, 10 right and 3 wrong give 13.
     */
    override fun getReportArc(): ReportArc = converter.buildArc(false).also { it.doneCount = it.correct + it.wrong }

    /**
     * Items are matched to groups by groupIndex and position. For example, items with groupIndex 1
     * go under the second group's name, a group with no items gets an empty list, and a null group
     * name becomes an empty string.
     */
    override fun getAnswerCardPairs(): List<Pair<String, List<IAnswerCard>>> =
        paperContent.question_list.group_list.mapIndexed { i, g -> Pair(g.group_name ?: "", converter.reportItems.filter { it.groupIndex == i }) }

    /**
     * JvmStatic lets Java code call buildModifyRequest on the class directly, without going
     * through Companion.
     */
    companion object {
        /** The paper's question ids joined by commas, as the answer-detail request takes them (null without a paper). */
        @JvmStatic
        fun buildModifyRequest(paperContent: PaperContent?): String? = ExerciseReportDataConverter.joinQuestionIds(paperContent)
    }
}
