/*
 * Lists a report's knowledge points from state the report leaves in
 * ReportKnowledgeAnswerCardItemManager.instance. The list is read once, in onCreate, so it must be
 * set before start; the listener is looked up at each tap. The screen is a bare RecyclerView under
 * a vertical LinearLayoutManager, filled by ReportKnowledgeAdapter. A tapped ReportQuestionItem
 * goes back as openAnalysis(childIndex, 1, null); other answer-card items are ignored.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.tiku.architect.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.ui.report.knowledge.ReportKnowledgeAdapter

/** All the knowledge points of a report; a question tapped opens its solution from the report. */
class ReportKnowledgeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.report_knowledge_title)
        val manager = ReportKnowledgeAnswerCardItemManager.instance
        val adapter = ReportKnowledgeAdapter(this, object : AnswerCardItemAdapter.AnswerCardItemClickListener {
            override fun onItemClick(answerItem: IAnswerCard) {
                if (answerItem is ReportQuestionItem) {
                    // With no listener set, for example after release, the ?. call makes the tap
                    // do nothing.
                    manager.answerCardItemClickListener?.openAnalysis(answerItem.childIndex, 1, null)
                }
            }
        })
        adapter.setData(manager.knowledgeList)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ReportKnowledgeActivity)
            this.adapter = adapter
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ReportKnowledgeActivity::class.java))
        }
    }
}
