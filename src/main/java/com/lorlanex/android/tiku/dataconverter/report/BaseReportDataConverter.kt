/*
 * Subclasses supply the ids and the report items as parallel lists in answer order. The concrete
 * helpers pair those lists by position into an ordered map, then derive counts and the wrong and
 * done id lists from it. Every helper recomputes from the abstract calls each time it runs.
 */
package com.lorlanex.android.tiku.dataconverter.report

import com.android.tiku.architect.model.view.ReportArc
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** A report's questions in answer order (their ids and report items), and what the report shows of them. */
abstract class BaseReportDataConverter {
    abstract fun questionIds(): List<Long>

    abstract fun getReportItems(): List<ReportQuestionItem>

    abstract fun getReportArc(): ReportArc

    /** The answer card's groups: a title and its cells. */
    abstract fun getAnswerCardPairs(): List<Pair<String, List<IAnswerCard>>>

    fun questionCount(): Int = questionIds().size

    /**
     * zip pairs by index and stops at the shorter list, so extra ids or items are dropped. A
     * repeated id keeps its last item.
     */
    fun getQuestionItemMap(): Map<Long, ReportQuestionItem> = questionIds().zip(getReportItems()).toMap()

    /**
     * Wrong means answered and not right. For example, items right, wrong and unanswered give only
     * the second id.
     */
    fun getWrongQuestionIds(): List<Long> = ArrayList(getQuestionItemMap().filterValues { !it.isAnswerRight && !it.isUnanswered }.keys)

    /**
     * Done counts right and wrong answers alike, in answer order. Only unanswered items are left
     * out.
     */
    fun doneQuestionIds(): ArrayList<Long> = ArrayList(getQuestionItemMap().filterValues { !it.isUnanswered }.keys)
}
