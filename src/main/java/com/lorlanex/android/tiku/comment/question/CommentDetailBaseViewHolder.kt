/*
 * Fills the reply area of a question comment item by inflating one row per reply into the
 * container d. It shows at most three replies unless the comment's isSecondLevelListAllCollapse
 * flag is true. That flag lives on the QuestionComment, so it outlives view recycling. The two
 * toggle views only flip the flag and report the position through OnSecondLevelClickListener; they
 * redraw nothing themselves. Reply text comes from getSecondCommentContent, so the row loop
 * follows any override of it.
 */
package com.lorlanex.android.tiku.comment.question

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.comment.CommentUtils
import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutCommentDetailBinding
import com.lorlanex.android.tiku.databinding.ItemLayoutSecondLevelConentCommentDetailBinding
import com.lorlanex.android.tiku.model.QuestionComment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * rootView defaults to the binding's root but may be a different outer view, while binding still
 * supplies the comment item's views.
 */
open class CommentDetailBaseViewHolder(binding: ItemLayoutCommentDetailBinding,
                                  itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener? = null,
                                  rootView: View = binding.getRoot(),
                                  private val onSecondLevelClickListener:OnSecondLevelClickListener? = null)
    : CommentDetailViewHolder(binding, itemEventListener, rootView) {

    /**
     * Null or empty content returns an empty string, so the formatter is only called for replies
     * that have text.
     */
    override fun getSecondCommentContent(context: Context, secondCommentBean: QuestionComment): CharSequence {
        if (TextUtils.isEmpty(secondCommentBean.content)) {
            return ""
        }
        return CommentUtils.getSecondCommentContentV2(secondCommentBean, Color.parseColor("#366DE8"))
    }

   override fun isSupportClickSecondCommentLayout(): Boolean {
        return false
    }

    override fun handleSecondLevelData(position:Int,questionComment: QuestionComment, secondCommentList: List<QuestionComment>) {
        // With three or fewer replies nothing is hidden, so both toggle views are hidden; with
        // more, exactly one of them is visible, chosen by the flag.
        if (secondCommentList.size > 3) {//则只显示3条回复评论
            //控制二级评论展开收起
            if (questionComment.isSecondLevelListAllCollapse) {
                binding.k.visibility = View.VISIBLE
                binding.i.visibility = View.GONE
            } else {
                binding.k.visibility = View.GONE
                binding.i.visibility = View.VISIBLE
            }

            binding.i.text = "查看更多评论"
            // Listeners are set again on every bind so they capture this item's comment and
            // position rather than those of an earlier item bound to this recycled holder.
            binding.i.setOnClickListener { v ->
                questionComment.isSecondLevelListAllCollapse = !questionComment.isSecondLevelListAllCollapse
                onSecondLevelClickListener?.onExpand(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            binding.k.setOnClickListener { v ->
                questionComment.isSecondLevelListAllCollapse = !questionComment.isSecondLevelListAllCollapse
                onSecondLevelClickListener?.onCollapse(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            binding.i.visibility = View.GONE
            binding.k.visibility = View.GONE
        }
        // Clears the rows left from the previous bind of this recycled holder; otherwise rows
        // would pile up.
        binding.d.removeAllViews()
        // Example: 5 replies with the flag false give size 3 and count 3, and with the flag true
        // count 5; 2 replies give count 2 either way.
        val size = if (questionComment.isSecondLevelListAllCollapse) secondCommentList.size else 3
        val count = Math.min(size, secondCommentList.size)
        for (i in 0 until count) {
            val itemBinding = ItemLayoutSecondLevelConentCommentDetailBinding.inflate(LayoutInflater.from(itemView.context), binding.d, true)
            val layoutParams = itemBinding.b.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // Rows are spaced 8dp apart, and the last row gets no bottom margin.
                layoutParams.bottomMargin = if (i == count - 1) 0 else DisplayUtils.dip2px(itemView.context, 8f)
            }
            val secondCommentBean = secondCommentList[i]
            itemBinding.b.text = getSecondCommentContent(itemView.context, secondCommentBean)
        }
    }
    interface OnSecondLevelClickListener {
        fun onCollapse(position: Int)
        fun onExpand(position: Int)
    }

    override fun isThemeEnable(): Boolean {
        return false
    }
}
