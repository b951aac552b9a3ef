/*
 * Each row is built in code as a vertical LinearLayout holding a summary TextView above a nested
 * RecyclerView grid. Binding casts the item to ReportKnowledgeModel and formats
 * report_knowledge_summary from its knowledgeReport's name, right count, total and rate. It then
 * sets a new AnswerCardItemAdapter on the grid over the question items, reading null as empty,
 * with the shared click listener. The grid gets its adapter anew on every bind, so a recycled row
 * never keeps another point's cells.
 */
package com.lorlanex.android.tiku.ui.report.knowledge

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.ui.assessment.model.ReportKnowledgeModel

/** A report's knowledge points: each one's name, how many of its questions were right, and their answer card. */
class ReportKnowledgeAdapter(private val context: Context, private val clickListener: AnswerCardItemAdapter.AnswerCardItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var data: List<Visitable> = emptyList()

    fun setData(data: List<Visitable>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context))
            // Six cells per grid line; for example, 14 questions fill lines of 6, 6 and 2.
            addView(RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 6) })
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other Visitable here throws ClassCastException.
        val report = (data[position] as ReportKnowledgeModel).knowledgeReport
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).text = context.getString(R.string.report_knowledge_summary, report.name,
            report.rightQuestionTotal, report.questionTotal, report.knowledgeRightRate)
        (row.getChildAt(1) as RecyclerView).adapter = AnswerCardItemAdapter(report.questionItems ?: emptyList(), clickListener)
    }

    override fun getItemCount(): Int = data.size
}
