/*
 * Inner grid of an answer card. Each cell is a square TextView sized from a dimension resource,
 * showing the one-based question number on a colour chosen from the item's answer state. A tap
 * hands the item to the optional listener.
 */
package com.lorlanex.android.tiku.adapter.viewholder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** The cells of an answer card: the question's number, coloured right, wrong or not answered; a tap is passed on. */
class AnswerCardItemAdapter(private val items: List<IAnswerCard>, private val clickListener: AnswerCardItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AnswerCardItemClickListener {
        fun onItemClick(answerItem: IAnswerCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.report_answer_card_cell)
        val cell = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // The margins are a quarter of the side; for example, a 40 px cell gets 10 px on every
            // side.
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(size / 4, size / 4, size / 4, size / 4) }
        }
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val cell = holder.itemView as TextView
        // cardIndex counts from 0, so index 0 shows 1.
        cell.text = (item.cardIndex + 1).toString()
        // Right is checked first, so an item that reports both right and unanswered is coloured as
        // right; anything else is coloured as wrong.
        val color = when {
            item.isAnswerRight -> R.color.report_card_right
            item.isUnanswered -> R.color.report_card_undone
            else -> R.color.report_card_wrong
        }
        cell.setBackgroundColor(ContextCompat.getColor(cell.context, color))
        cell.setOnClickListener { clickListener?.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
