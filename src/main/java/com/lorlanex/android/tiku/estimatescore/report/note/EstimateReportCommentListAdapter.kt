/*
 * Holds untyped rows in datas: QuestionComment items drawn by QuestionNoteViewHolder, and
 * DayExerciseCommentEmptyModel items drawn from the empty-comment layout. Returning the layout id
 * as the view type lets onCreateViewHolder inflate by type with no separate mapping. addData and
 * clearData do not notify, so the owner must call notifyDataSetChanged or a similar method after
 * changing the list.
 */
package com.lorlanex.android.tiku.estimatescore.report.note

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteViewHolder
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCommentEmptyModel

/**
 * The comments under the estimate report: a row that asks for a comment (saying there is none yet
 * when isEmpty), then the comments. The view type is the row's layout.
 */
class EstimateReportCommentListAdapter(
    private val context: Context,
    private val listener: QuestionNoteViewHolder.OnNoteItemEventListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val datas = mutableListOf<Any>()

    fun addData(item: Any) {
        datas.add(item)
    }

    fun clearData() {
        datas.clear()
    }

    override fun getItemCount() = datas.size

    /**
     * Anything that is not a QuestionComment is taken for the empty row, and onBindViewHolder then
     * casts it to DayExerciseCommentEmptyModel, so no other type may be added.
     */
    override fun getItemViewType(position: Int) =
        if (datas[position] is QuestionComment) R.layout.layout_question_comment_item_v2 else R.layout.layout_day_exercise_comment_empty

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        if (viewType == R.layout.layout_question_comment_item_v2) {
            return QuestionNoteViewHolder(LayoutQuestionCommentItemV2Binding.inflate(inflater, parent, false), listener)
        }
        val view = inflater.inflate(viewType, parent, false)
        // The add-comment button is wired once, when the row is created; the safe call skips it if
        // the layout lacks the view.
        view.findViewById<View>(R.id.tv_comment_empty_add)?.setOnClickListener { listener.onAddClicked(it) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position]
        if (holder is QuestionNoteViewHolder) {
            // The last-row flag is true only for the final row: with 4 rows, only position 3.
            holder.bindData(item as QuestionComment, position, false, position == datas.size - 1)
        } else {
            // Hides the no-comment text when isEmpty is false, leaving only the prompt.
            holder.itemView.findViewById<View>(R.id.tv_comment_empty)?.visibility =
                if ((item as DayExerciseCommentEmptyModel).isEmpty) View.VISIBLE else View.GONE
        }
    }
}
