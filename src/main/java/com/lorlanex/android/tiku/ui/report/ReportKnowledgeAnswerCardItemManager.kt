/*
 * One process-wide instance: the report sets the list and the listener, the knowledge screen reads
 * them through the getters, and release empties both. The list is held by reference, not copied,
 * so the screen sees the caller's own list. Before any set, or after release, the list is empty
 * and the listener null.
 */
package com.lorlanex.android.tiku.ui.report

import com.lorlanex.android.platform.model.Visitable

/**
 * Hands a report's knowledge points to the screen that lists them all, and that screen's taps on a
 * question back to the report, which opens its solution.
 */
class ReportKnowledgeAnswerCardItemManager private constructor() {
    interface AnswerCardItemClickListener {
        fun openAnalysis(position: Int, type: Int, wrongIds: List<Long>?)
    }

    private var knowledge: List<Visitable> = emptyList()
    private var listener: AnswerCardItemClickListener? = null

    val knowledgeList: List<Visitable> get() = knowledge
    val answerCardItemClickListener: AnswerCardItemClickListener? get() = listener

    fun setKnowledgeList(list: List<Visitable>) {
        knowledge = list
    }

    fun setAnswerCardItemClickListener(listener: AnswerCardItemClickListener?) {
        this.listener = listener
    }

    fun release() {
        knowledge = emptyList()
        listener = null
    }

    companion object {
        val instance = ReportKnowledgeAnswerCardItemManager()
    }
}
