package com.lorlanex.android.tiku.comment.question

import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutSecondCommentDetailBinding

/**
 * 二级评论视图 Holder
 */
class FirstSecondLevelCommentDetailViewHolder (binding: ItemLayoutSecondCommentDetailBinding,
                                               itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener?,
                                               onSecondLevelClickListener: CommentDetailBaseViewHolder.OnSecondLevelClickListener? = null)
    : CommentDetailBaseViewHolder( binding.c,itemEventListener, binding.root, onSecondLevelClickListener)
