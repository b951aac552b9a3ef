/*
 * Outer list of an answer card. Each row is built in code as a vertical title over a six-column
 * grid. Binding gives the grid a fresh AnswerCardItemAdapter with that group's cells and the
 * shared click listener.
 */
package com.lorlanex.android.tiku.adapter.viewholder

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** An answer card in groups: each group's title over its cells. */
class AnswerCardGroupAdapter(private val clickListener: AnswerCardItemAdapter.AnswerCardItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Pairs of group title and cells; assigning a new list does not notify the adapter, so the
     * caller must call notifyDataSetChanged.
     */
    var mPairs: List<Pair<String, List<IAnswerCard>>> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val group = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(parent.context))
            addView(RecyclerView(parent.context).apply { layoutManager = GridLayoutManager(parent.context, 6) })
        }
        return object : RecyclerView.ViewHolder(group) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Child 0 is the title and child 1 is the grid, the order in which onCreateViewHolder
        // added them.
        val group = holder.itemView as LinearLayout
        (group.getChildAt(0) as TextView).text = mPairs[position].first
        (group.getChildAt(1) as RecyclerView).adapter = AnswerCardItemAdapter(mPairs[position].second, clickListener)
    }

    override fun getItemCount(): Int = mPairs.size
}
