/*
 * Binds QuestionComment items to a RecyclerView and picks the layout and holder purely by
 * position: row 0, row 1 and every later row each have their own view type. All holders share one
 * expand/collapse listener that rebinds the touched row. A full bind runs each holder's data bind.
 * For rows 1 and later it also calls onApplyTheme with first-level and last-row flags. A
 * PAYLOAD_APPLY_THEME payload reapplies only the theme.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter
import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.comment.question.CommentDetailBaseViewHolder
import com.lorlanex.android.tiku.comment.question.FirstLevelCommentDetailViewHolder
import com.lorlanex.android.tiku.comment.question.FirstSecondLevelCommentDetailViewHolder
import com.lorlanex.android.tiku.comment.question.SecondLevelCommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutCommentDetailBinding
import com.lorlanex.android.tiku.databinding.ItemLayoutSecondCommentDetailBinding
import com.lorlanex.android.tiku.model.QuestionComment

class CommentDetailAdapter(
    val context: Context,
    private val itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener
) : AbstractBaseRecycleViewAdapter<QuestionComment>(context) {

    companion object {
        const val VIEW_TYPE_COMMENT_AND_FIRST_LEVEL_COMMENT = 1
        const val VIEW_TYPE_FIRST_LEVEL_COMMENT = 2
        const val VIEW_TYPE_SECOND_LEVEL_COMMENT = 3
        const val PAYLOAD_APPLY_THEME = "applyTheme"
    }

    /**
     * Shared by every holder. Both callbacks call notifyItemChanged with no payload, so the row
     * gets a full bind rather than the theme-only path.
     */
    val onSecondLevelClickListener: CommentDetailBaseViewHolder.OnSecondLevelClickListener =
        object : CommentDetailBaseViewHolder.OnSecondLevelClickListener {
            override fun onCollapse(position: Int) {
                notifyItemChanged(position)
            }

            override fun onExpand(position: Int) {
                notifyItemChanged(position)
            }
        }

    /**
     * Rows whose item is null are skipped. Holders are reused per view type, so each holder kind
     * is only bound at the positions getItemViewType maps to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (holder is FirstSecondLevelCommentDetailViewHolder) {
            val viewHolder: CommentDetailViewHolder = holder
            // Here the theme is applied before the data, with the first-level flag fixed to true.
            // The last-row flag is true only when the list has exactly two items.
            viewHolder.onApplyTheme(item, true, position == itemCount - 1)
            viewHolder.onBindViewHolder(mContext, item, position)
        } else if (holder is FirstLevelCommentDetailViewHolder) {
            val viewHolder: CommentDetailViewHolder = holder
            viewHolder.onBindViewHolder(mContext, item, position)
        } else if (holder is SecondLevelCommentDetailViewHolder) {
            val viewHolder: CommentDetailViewHolder = holder
            viewHolder.onBindViewHolder(mContext, item, position)
            // Here the data is bound before the theme. This holder only sits at position 2 or
            // later, so position == 1 is always false; with 5 items, position 4 gets true as the
            // last row.
            viewHolder.onApplyTheme(item, position == 1, position == itemCount - 1)
        }
    }

    /**
     * Rows 0 and 2+ inflate ItemLayoutCommentDetailBinding and row 1 inflates
     * ItemLayoutSecondCommentDetailBinding. Every holder gets both the item event listener and the
     * shared expand/collapse listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_COMMENT_AND_FIRST_LEVEL_COMMENT -> {
                val binding = ItemLayoutCommentDetailBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
                viewHolder = FirstLevelCommentDetailViewHolder(
                    binding,
                    itemEventListener,
                    onSecondLevelClickListener
                )
            }
            VIEW_TYPE_FIRST_LEVEL_COMMENT -> {
                val binding = ItemLayoutSecondCommentDetailBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
                viewHolder = FirstSecondLevelCommentDetailViewHolder(
                    binding,
                    itemEventListener,
                    onSecondLevelClickListener
                )
            }
            VIEW_TYPE_SECOND_LEVEL_COMMENT -> {
                val binding = ItemLayoutCommentDetailBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
                viewHolder = SecondLevelCommentDetailViewHolder(
                    binding,
                    itemEventListener,
                    onSecondLevelClickListener
                )
            }
            else -> throw IllegalStateException("no support viewType $viewType")
        }
        return viewHolder
    }

    /**
     * Only the first payload is checked. If it is PAYLOAD_APPLY_THEME, the theme is reapplied and
     * the data views are left alone; an empty list or any other first payload goes to the base
     * implementation.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is CommentDetailViewHolder) {
            // In this path even the row-0 holder gets onApplyTheme, which the full bind never
            // calls for it. With 3 items, position 1 gets (true, false) and position 2 gets
            // (false, true).
            val isFirstLevelComment = position == 1
            val isLastItem = position == itemCount - 1
            if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_APPLY_THEME) {
                val item = getItem(position)
                item?.let {
                    holder.onApplyTheme(item, isFirstLevelComment, isLastItem)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Item contents never affect the type: position 0 gives 1, position 1 gives 2, and any other
     * position gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_COMMENT_AND_FIRST_LEVEL_COMMENT
            1 -> VIEW_TYPE_FIRST_LEVEL_COMMENT
            else -> VIEW_TYPE_SECOND_LEVEL_COMMENT
        }
    }
}
