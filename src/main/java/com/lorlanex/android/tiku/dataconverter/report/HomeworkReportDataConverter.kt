/*
 * Reports on one exercise (homework). The ids come from the homework's question list, and the
 * items and arc come from one shared converter built with the answer sent back. The answer card
 * shows all items as a single group.
 */
package com.lorlanex.android.tiku.dataconverter.report

import com.android.tiku.architect.dataconverter.ExerciseReportDataConverter
import com.android.tiku.architect.model.view.ReportArc
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.android.tiku.architect.model.wrapper.Homeinfo
import com.android.tiku.architect.model.wrapper.HomeworkAnswer
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** The report of an exercise (homework): its questions as one group, graded by the answer sent back. */
class HomeworkReportDataConverter(private val homeworkAnswer: HomeworkAnswer, private val homeinfo: Homeinfo, subjectName: String) :
    BaseReportDataConverter() {
    /**
     * Built once per instance. Every getter here reads its items rather than computing them again.
     */
    private val converter = ExerciseReportDataConverter(homeworkAnswer, homeinfo, subjectName)

    /**
     * The ids follow the homework's question order, which the base class pairs with reportItems by
     * position.
     */
    override fun questionIds(): List<Long> = homeinfo.questionList.map { it.id }

    override fun getReportItems(): List<ReportQuestionItem> = converter.reportItems

    fun getGridItems(): List<ReportQuestionItem> = converter.reportItems

    fun getHomework(): Homeinfo = homeinfo

    fun getHomeworkAnswer(): HomeworkAnswer = homeworkAnswer

    /**
     * doneCount is replaced by correct plus wrong. For example, 6 right and 2 wrong give 8,
     * whatever value the arc had before.
     */
    override fun getReportArc(): ReportArc = converter.buildArc(true).also { it.doneCount = it.correct + it.wrong }

    /**
     * There is one group for the whole exercise, titled with the converter's title, or with an
     * empty string when that title is null.
     */
    override fun getAnswerCardPairs(): List<Pair<String, List<IAnswerCard>>> = listOf(Pair(converter.title ?: "", converter.reportItems))
}
