/*
 * Shows a week's test list as plain text rows: a head row with the week's first and last day, then
 * one row per paper. Tapping a paper opens the paper screen, and a paper with a record is offered
 * as one to continue. The caller fills the list one item at a time and must notify the view
 * itself.
 */
package com.lorlanex.android.tiku.ui.weeklytest

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.ui.monthly.MonthlyWeeklyPaperActivity
import java.text.SimpleDateFormat
import java.util.Date

/** A week's weekly test papers under their head; a paper opens as an exam. */
class WeeklyTestAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Any>()
    /**
     * One format serves both ends of the range: each end prints as month then day, and the head
     * joins them with a dash.
     */
    private val dateFormat = SimpleDateFormat("M月d日")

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
        if (item is WeeklyTestTopModel) {
            view.text = "${dateFormat.format(Date(item.startTime))}-${dateFormat.format(Date(item.endTime))}"
            // Rows are recycled, so a head row clears any click listener a paper row left on the
            // view.
            view.setOnClickListener(null)
        } else if (item is WeeklyTestModel) {
            val paper = item.paperInfo
            view.text = paper.title + if (item.isRecord) "  继续答题" else "  开始答题"
            // Exercise mode 3: answers stay hidden until the paper is submitted.
            view.setOnClickListener {
                MonthlyWeeklyPaperActivity.launch(activity, paper.paperId.toLong(), paper.type, false, item.isRecord, paper.title, "周周测")
            }
        }
    }
}
