/*
 * Feeds a list that shows a fixed question view at position 0, followed by note rows or by one
 * empty-state row when there are no notes. getItemViewType picks the question, empty or normal
 * type from position and data, and onCreateViewHolder builds the matching holder. The bind methods
 * turn adapter positions into data indices by subtracting headerCount. Partial binds with the
 * "applyTheme" or "refresh_comment_like" payload update a row in place instead of rebinding it
 * fully.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter
import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.comment.question.QuestionCommentDetailViewHolder
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteEmptyViewHolder
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutQuestionCommentDetailBinding
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentEmptyBinding
import com.lorlanex.android.tiku.model.QuestionComment

class QuestionNoteAdapter(val context: Context, private val questionView: View, private val itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener)
    : AbstractBaseRecycleViewAdapter<QuestionComment>(context) {
    /**
     * While false, the adapter reports a single item, so only the question header shows.
     */
    var isShowNote = false

    override fun getItemCount(): Int {
        // Example: with notes shown and 3 notes the count is 3 + 1 = 4; with zero notes it is
        // max(0, 1) + 1 = 2, which leaves one slot for the empty row.
        return if (isShowNote) (Math.max(super.getItemCount(), 1) + headerCount) else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuestionNoteEmptyViewHolder) {
            holder.applyTheme()
        } else {
            // The data index is the position minus the one header row; a missing item leaves the
            // holder unbound.
            val comment = getItem(position - headerCount) ?: return
            if (holder is QuestionCommentDetailViewHolder) {
                // Position 1 is the first note right after the header, and the last adapter
                // position marks the last note.
                holder.bindData(
                    comment, position, position == 1,
                    position == itemCount - 1
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TYPE_QUESTION -> {
                QuestionViewHolder(questionView)
            }
            ViewType.TYPE_NORMAL -> {
                QuestionCommentDetailViewHolder(
                    ItemLayoutQuestionCommentDetailBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    itemEventListener
                )
            }
            else -> {
                // The empty row's add action is passed on to the note listener's onAddClicked.
                QuestionNoteEmptyViewHolder(
                    LayoutQuestionCommentEmptyBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                ) { view: View -> itemEventListener.onAddClicked(view) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (holder is CommentDetailViewHolder) {
            val isFirst = position == 1
            val isLast = position == itemCount - 1
            // Only the first payload is checked; any other payload falls back to the parent's full
            // bind.
            if (payloads.isNotEmpty() && payloads[0] == "applyTheme") {
                //换肤回调
                val comment = getItem(position - headerCount)
                if (comment != null) {
                    holder.onApplyTheme(comment, isFirst, isLast)
                }
            } else if (payloads.isNotEmpty() && payloads[0] == "refresh_comment_like") {
                //刷新点赞信息
                val comment = getItem(position - headerCount)
                if (comment != null) {
                    holder.refreshLike(comment)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Position 0 is always the question. Any other position is the empty row when datas is null or
     * empty, and a note row otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ViewType.TYPE_QUESTION
        }
        if (datas == null || datas.isEmpty()) {
            return ViewType.TYPE_EMPTY
        }
        return ViewType.TYPE_NORMAL
    }

    private object ViewType {
        const val TYPE_NORMAL = 1
        const val TYPE_EMPTY = 2
        const val TYPE_QUESTION = 3
    }

    /**
     * Exactly one header, the question view, comes before the notes.
     */
    val headerCount: Int get() = 1
}
