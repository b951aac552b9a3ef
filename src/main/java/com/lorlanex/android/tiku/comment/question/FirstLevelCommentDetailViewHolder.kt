package com.lorlanex.android.tiku.comment.question

import com.lorlanex.android.tiku.comment.detail.adapter.CommentDetailViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutCommentDetailBinding

/**
 * 问目详情 一级评论视图 Holder
 */
class FirstLevelCommentDetailViewHolder(binding: ItemLayoutCommentDetailBinding,
                                        itemEventListener: CommentDetailViewHolder.OnNoteItemEventListener?,
                                        onSecondLevelClickListener: CommentDetailBaseViewHolder.OnSecondLevelClickListener? = null)
    : CommentDetailBaseViewHolder(binding, itemEventListener, binding.root,onSecondLevelClickListener)
