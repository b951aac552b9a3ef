/*
 * Comment detail view holder for second-level comments; it passes its binding, root view and
 * listeners unchanged to CommentDetailBaseViewHolder.
 */
package com.lorlanex.android.tiku.comment.question

import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutCommentDetailBinding

/**
 * The second-level click listener defaults to null, so callers may leave it out.
 */
class SecondLevelCommentDetailViewHolder(
    binding: ItemLayoutCommentDetailBinding,
    itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener?,
    onSecondLevelClickListener: CommentDetailBaseViewHolder.OnSecondLevelClickListener? = null
) :
    CommentDetailBaseViewHolder(binding, itemEventListener, binding.root, onSecondLevelClickListener) {

}
