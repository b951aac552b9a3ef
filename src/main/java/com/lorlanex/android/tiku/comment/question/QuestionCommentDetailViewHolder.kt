/*
 * Binds a comment item nested in a larger layout: the inner comment binding b goes to the base
 * holder. This class shows or hides two outer views, c and d, by the item's position in its
 * section, and forwards clicks on c as onAddClicked.
 */
package com.lorlanex.android.tiku.comment.question

import android.view.View
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutQuestionCommentDetailBinding
import com.lorlanex.android.tiku.model.QuestionComment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class QuestionCommentDetailViewHolder(
        private val itemBinding: ItemLayoutQuestionCommentDetailBinding,
        itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener?)
    : CommentDetailViewHolder(itemBinding.b, itemEventListener, itemBinding.root) {

    /**
     * Set once here rather than on each bind, since the handler does not depend on the bound item.
     */
    init {
        itemBinding.c.setOnClickListener { v ->
            itemEventListener?.onAddClicked(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun applyTheme() {
        themePlugin.applyTextColor(itemBinding.d, R.color.dn_title_text_color)
        super.applyTheme()
    }

    fun bindData(questionComment: QuestionComment, position: Int, isSectionFirst: Boolean, isSectionLast: Boolean) {

        // Only a section's first item shows c and d; on the rest they are GONE, so they take no
        // space.
        if (isSectionFirst) {
            itemBinding.d.visibility = View.VISIBLE
            itemBinding.c.visibility = View.VISIBLE
        } else {
            itemBinding.d.visibility = View.GONE
            itemBinding.c.visibility = View.GONE
        }
        val context = itemBinding.root.context
        onBindViewHolder(context, questionComment, position)
        onApplyTheme(questionComment, isSectionFirst, isSectionLast)
    }

}
