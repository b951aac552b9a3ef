/*
 * Binds a QuestionComment into a list row and routes delete, like and question-title taps to an
 * optional ItemEventListener. The init block wires the click listeners once per holder.
 * onBindViewHolder stores the current comment as the itemView tag, and each listener reads that
 * tag back at click time, so a click before any bind finds no comment and does nothing. Subclasses
 * can change the shown name through onGetNickname, and mShowDays turns on the days-persisted
 * label.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.DoubleClickCheckUtils
import com.lorlanex.android.platform.utils.UIUtil
import com.lorlanex.android.platform.widgets.CommonDialog
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding
import com.android.tiku.architect.model.Question
import com.lorlanex.android.tiku.model.QuestionComment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.text.SimpleDateFormat
import java.util.Date

open class QuestionCommentViewHolder @JvmOverloads constructor(
    var mBinding: LayoutQuestionCommentItemV2Binding,
    var mItemEventListener: ItemEventListener?,
    val mShowDays: Boolean = false
) : BaseViewHolder<QuestionComment>(mBinding.root) {
    /**
     * Formats create_date as year.month.day; this one instance is shared by every bind of this
     * holder.
     */
    private val mSimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")

    init {
        // Delete asks for confirmation first. The comment is read from the tag only when the
        // confirm button is pressed, so it matches whatever the row is bound to at that moment.
        mBinding.tvCommentDelete.setOnClickListener(View.OnClickListener { v: View? ->
            if (mItemEventListener != null) {
                val context: Context = mBinding.root.getContext()
                CommonDialog.Builder(context)
                    .setMessage("确定删除笔记？")
                    .setLeftButton("取消", null)
                    .setRightButton("确定", CommonDialog.OnButtonClickListener { commonDialog: CommonDialog?, i: Int ->
                        val questionComment =
                            itemView.getTag() as? QuestionComment ?: return@OnButtonClickListener
                        mItemEventListener!!.onCommentDelete(questionComment)
                    })
                    .show()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Fast repeat taps are rejected by DoubleClickCheckUtils before any like callback, and
        // every exit path still reports the click for tracking.
        mBinding.ivCommentLike.setOnClickListener(View.OnClickListener { v: View ->
            if (!DoubleClickCheckUtils.isValidClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@OnClickListener
            }
            if (mItemEventListener != null) {
                val comment = itemView.getTag() as? QuestionComment ?: run {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }
                mItemEventListener!!.onCommentLike(comment)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Passes 5dp, converted to pixels, as the value for all four sides to
        // UIUtil.expandTouchArea on the like icon.
        val padding: Int = DisplayUtils.dp2px(5f)
        UIUtil.expandTouchArea(mBinding.ivCommentLike, padding, padding, padding, padding)
        mBinding.layoutCommentQuestion.setOnClickListener(View.OnClickListener { v: View ->
            val questionComment = itemView.getTag() as? QuestionComment ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@OnClickListener
            }
            if (mItemEventListener != null) {
                mItemEventListener!!.onQuestionClick(questionComment)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * Each condition sets its view in both branches, because a recycled holder would otherwise
     * keep the previous comment's visibility, background or icon.
     */
    override fun onBindViewHolder(context: Context, questionComment: QuestionComment, position: Int) {
        // The "mine" badge shows only when the comment's uid equals the signed-in account uid from
        // the account service.
        if (questionComment.uid == ServiceFactory.getAccountService().uid) {
            mBinding.tvCommentMine.visibility = View.VISIBLE
        } else {
            mBinding.tvCommentMine.visibility = View.GONE
        }

        // Comments from the daily exercise get a flat white background; all others use the rounded
        // white drawable.
        if (questionComment.isFromDayExercise) {
            mBinding.root.setBackgroundColor(context.resources.getColor(R.color.white))
        } else {
            mBinding.root.setBackgroundResource(R.drawable.shape_white_round_4dp)
        }

        // The tag must be set here because all three click listeners find the comment through it.
        itemView.setTag(questionComment)
        mBinding.tvCommentName.setText(onGetNickname(questionComment))
        if (questionComment.isLike) {
            mBinding.ivCommentLike.setImageResource(R.mipmap.icon_comment_like)
        } else {
            mBinding.ivCommentLike.setImageResource(R.mipmap.icon_comment_no_like)
        }
        mBinding.tvCommentLikeNum.setText("" + questionComment.thumb_up_num)
        mBinding.tvCommentContent.setText(questionComment.content)
        // Example: with mShowDays true and days 12 the label reads that the user has kept going
        // for 12 days; days of 0 or less hides it.
        if (mShowDays && questionComment.days > 0) {
            mBinding.tvCommentDays.visibility = View.VISIBLE
            mBinding.tvCommentDays.setText("已坚持" + questionComment.days + "天")
        } else {
            mBinding.tvCommentDays.visibility = View.GONE
        }
        mBinding.tvCommentDate.setText(mSimpleDateFormat.format(Date(questionComment.create_date)))
        // Only notes from the user's own note list show the delete action. They also show the
        // tappable question line, but only when obj_info has a non-empty title.
        if (questionComment.isFromMyNote) {
            val objInfo: Question? = questionComment.obj_info
            if (objInfo != null && !TextUtils.isEmpty(objInfo.title)) {
                mBinding.layoutCommentQuestion.visibility = View.VISIBLE
                mBinding.tvCommentQuestion.setText("题目：" + questionComment.obj_info.title)
            } else {
                mBinding.layoutCommentQuestion.visibility = View.GONE
            }
            mBinding.tvCommentDelete.visibility = View.VISIBLE
        } else {
            mBinding.layoutCommentQuestion.visibility = View.GONE
            mBinding.tvCommentDelete.visibility = View.GONE
        }
        // The default avatar is used both while loading and when faceUrl fails to load.
        Glide.with(context)
            .load(questionComment.faceUrl)
            .placeholder(R.mipmap.default_ic_avatar)
            .error(R.mipmap.default_ic_avatar)
            .into(mBinding.ivCommentAvatar)
    }

    /**
     * Override to change the shown name; this version turns a null name into an empty string.
     */
    protected open fun onGetNickname(questionComment: QuestionComment): String? {
        return if (questionComment.name == null) "" else questionComment.name
    }

    /**
     * Each callback receives the comment read from the row's tag at click time.
     */
    interface ItemEventListener {
        fun onCommentItemClick(commentBean: QuestionComment)
        fun onCommentLike(questionComment: QuestionComment)
        fun onQuestionClick(questionComment: QuestionComment)
        fun onCommentDelete(questionComment: QuestionComment)
    }

}
