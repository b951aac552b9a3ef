/*
 * Shows a month's exam list as plain text rows: a head row naming the month, then one row per
 * paper whose tap opens the paper screen with the paper's id, type and title and whether a record
 * exists. The caller adds items one at a time, in display order.
 */
package com.lorlanex.android.tiku.ui.monthly

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date

/** A month's exam papers, under the month's head when there is one; a paper opens as an exam. */
open class MonthlyExamAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Any>()

    /**
     * Neither clearing nor adding notifies the RecyclerView, so the caller must notify it after
     * changing items.
     */
    fun clearData() = items.clear()

    fun addData(item: Any) {
        items.add(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(activity).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val item = items[position]
        if (item is MonthlyExamTopModel) {
            view.text = SimpleDateFormat("yyyy年M月").format(Date(item.endTime)) + "月考"
            // Rows are recycled, so a head row clears any click listener a paper row left on the
            // view.
            view.setOnClickListener(null)
        } else if (item is MonthlyExamModel) {
            val paper = item.paperInfo
            view.text = paper.title + if (item.isRecord) "  继续答题" else "  开始答题"
            view.setOnClickListener {
                MonthlyWeeklyPaperActivity.launch(activity, paper.paperId.toLong(), paper.type, false, item.isRecord, paper.title, "月月考")
            }
        }
    }
}
