/*
 * Binds one QuestionComment into an item row. onBindViewHolder stores the comment as the itemView
 * tag and fills in the author, time, content, avatar, like state and up to three inline replies.
 * onApplyTheme is a separate call that sets divider spacing and the card background from the row's
 * place in its section. Click listeners are set once in init and read the comment back from the
 * view tags when clicked, so they follow whichever comment the recycled holder was last bound to.
 * Like and item clicks go to the optional listener, and a tap on the reply area opens
 * CommentDetailActivity unless a subclass switches that off.
 */
package com.lorlanex.android.tiku.comment.detail.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.comment.CommentUtils
import com.lorlanex.android.tiku.comment.detail.CommentDetailActivity
import com.lorlanex.android.tiku.common.ui.question.QuestionCommentViewHolder
import com.lorlanex.android.tiku.databinding.ItemLayoutCommentDetailBinding
import com.lorlanex.android.tiku.databinding.ItemLayoutSecondLevelConentCommentDetailBinding
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yy.android.educommon.utils.TimeUtils
import kotlin.math.min

open class CommentDetailViewHolder @JvmOverloads constructor(
    protected val binding: ItemLayoutCommentDetailBinding,
    private val itemEventListener: OnNoteItemEventListener? = null,
    val rootView: View = binding.root
) : BaseViewHolder<QuestionComment>(rootView), IThemable {

    /**
     * These pixel sizes are converted once from the context's density and are used only by
     * onApplyTheme as divider top margins.
     */
    private val dp16: Int = DisplayUtils.dip2px(binding.root.context, 16f)
    private val dp10: Int = DisplayUtils.dip2px(binding.root.context, 10f)

    init {
        // The comment is read from the tag when the view is clicked rather than captured here,
        // because the holder is rebound many times. The click is tracked whether or not a comment
        // is attached.
        binding.f.setOnClickListener { v ->
            val questionComment = itemView.tag as? QuestionComment
            questionComment?.let {
                itemEventListener?.onCommentLike(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } ?: SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // One listener instance is shared by h and the whole row, so both forward the same
        // onCommentItemClick.
        val itemClickListener: View.OnClickListener = View.OnClickListener { v ->
            val questionComment = itemView.tag as? QuestionComment
            questionComment?.let {
                itemEventListener?.onCommentItemClick(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } ?: SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.h.setOnClickListener(itemClickListener)
        binding.root.setOnClickListener(itemClickListener)

        // This reads the tag of m itself, which onBindViewHolder sets, rather than the itemView
        // tag.
        binding.m.setOnClickListener { v ->
            if (!isSupportClickSecondCommentLayout) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            val questionComment = v.tag as? QuestionComment
            questionComment?.let {
                CommentDetailActivity.showActivity(v.context, it.id)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Integer division truncates, so 9999 gives "9999", 12345 gives "1w", 9999999 gives "999w" and
     * 25000000 gives "2kw".
     */
    private fun getLikeCountString(pointsCount: Int): String {
        val pointsString: String
        pointsString = if (pointsCount < 10000) {
            pointsCount.toString()
        } else if (pointsCount < 10000000) {
            (pointsCount / 10000).toString() + "w"
        } else {
            (pointsCount / 10000000).toString() + "kw"
        }
        return pointsString
    }

    private fun refreshLikeCount(pointsCount: Int) {
        // A count of zero or less shows empty text instead of "0".
        if (pointsCount > 0) {
            binding.f.text = getLikeCountString(pointsCount)
        } else {
            binding.f.text = ""
        }
    }

    private fun refreshLikeState(isLike: Boolean) {
        if (isLike) {
            binding.f.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.comment_parise_ic, 0, 0, 0)
        } else {
            binding.f.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.comment_not_parise_ic, 0, 0, 0)
        }
    }

    /**
     * This is an open property, so subclasses can turn off navigation from the reply area.
     */
    open val isSupportClickSecondCommentLayout: Boolean
        get() = true

    override fun isThemeEnable(): Boolean {
        return true
    }

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }

    /**
     * Only direct children of d that are TextViews get the reply color, and any other kind of
     * child is skipped. Rows inflated after this runs are not recolored until it runs again.
     */
    override fun applyTheme() {
        getThemePlugin().applyTextColor(binding.g, R.color.dn_title_text_color)
        getThemePlugin().applyTextColor(binding.j, R.color.dn_question_comment_time_color)
        getThemePlugin().applyTextColor(binding.e, R.color.dn_title_text_color)
        getThemePlugin().applyTextColor(binding.h, R.color.dn_title_text_color)
        getThemePlugin().applyTextColor(binding.f, R.color.dn_title_text_color)
        if (binding.d.childCount > 0) {
            val count: Int = binding.d.childCount
            for (i in 0 until count) {
                val child: TextView? = binding.d.getChildAt(i) as? TextView
                if (child != null) {
                    getThemePlugin().applyTextColor(child, R.color.dn_question_comment_second_level_color)
                }
            }
        }
        getThemePlugin().applyTextColor(binding.i, R.color.dn_question_comment_second_more_color)
        getThemePlugin().applyBackground(binding.m, R.drawable.dn_question_second_comment_layout_bg)
        getThemePlugin().applyBackground(binding.l, R.drawable.dn_question_comment_mytag_bg)
        getThemePlugin().b(binding.b, R.color.dn_question_comment_divider_color)
    }

    /**
     * This is an open hook. The default passes a fixed highlight color to CommentUtils to build
     * each reply's styled text.
     */
    open fun getSecondCommentContent(context: Context, secondCommentBean: QuestionComment): CharSequence {
        return CommentUtils.getSecondCommentContent(secondCommentBean, Color.parseColor("#366DE8"))
    }

    open fun handleSecondLevelData(position: Int, questionComment: QuestionComment, secondCommentList: List<QuestionComment>) {
        // This check uses the comment's replyNum, not the size of the list. For example, a
        // replyNum of 5 with 3 replies in the list still shows the more label.
        if (questionComment.replyNum > 3) {
            binding.i.visibility = View.VISIBLE
            binding.i.text = "查看更多评论"
        } else {
            binding.i.visibility = View.GONE
        }
        binding.k.visibility = View.GONE
        // The old rows must be cleared because holders are recycled. Without this, each bind would
        // add rows below the previous ones.
        binding.d.removeAllViews()
        // At most three replies are shown inline
        val minCount: Int = min(3, secondCommentList.size)
        for (i in 0 until minCount) {
            val secondBinding = ItemLayoutSecondLevelConentCommentDetailBinding.inflate(LayoutInflater.from(itemView.context), binding.d, true)
            val params = secondBinding.b.layoutParams as? MarginLayoutParams
            // Only the last row loses its bottom spacing. With two replies, row 0 gets 8dp and row
            // 1 gets 0.
            params?.bottomMargin = if (i == minCount - 1) 0 else DisplayUtils.dip2px(itemView.context, 8f)
            val secondCommentBean = secondCommentList[i]
            secondBinding.b.text = getSecondCommentContent(itemView.context, secondCommentBean)
        }
    }

    /**
     * The last row of a section hides its divider with INVISIBLE, so the divider still takes up
     * space, and gets the 16dp margin. Every other row shows its divider with a 10dp margin.
     */
    fun onApplyTheme(questionComment: QuestionComment, isSectionFirst: Boolean, isSectionLast: Boolean) {
        if (isSectionLast && isSectionFirst) {
            binding.b.visibility = View.INVISIBLE
            (binding.b.layoutParams as MarginLayoutParams).topMargin = dp16
        } else if (isSectionLast) {
            binding.b.visibility = View.INVISIBLE
            (binding.b.layoutParams as MarginLayoutParams).topMargin = dp16
        } else {
            binding.b.visibility = View.VISIBLE
            (binding.b.layoutParams as MarginLayoutParams).topMargin = dp10
        }

        // With theming on, text colors are reapplied first. The first and last rows then get the
        // top and bottom card drawables through the plugin.
        if (isThemeEnable()) {
            applyTheme()
            if (isSectionFirst) {
                getThemePlugin().applyBackground(itemView, R.drawable.bg_card_top)
            } else if (isSectionLast) {
                getThemePlugin().applyBackground(itemView, R.drawable.bg_card_bottom)
            } else {
                // Middle rows get a plain color: white in the DAY theme and the night color in any
                // other theme.
                if (getThemePlugin().currentTheme === ThemePlugin.THEME.DAY) {
                    itemView.setBackgroundColor(Color.WHITE)
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dn_night_light_blank))
                }
            }
        } else {
            // With theming off, the same card shapes are set directly, and middle rows are always
            // white.
            if (isSectionFirst) {
                itemView.setBackgroundResource(R.drawable.bg_card_top)
            } else if (isSectionLast) {
                itemView.setBackgroundResource(R.drawable.bg_card_bottom)
            } else {
                itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * This can be called alone after a like toggles, to update the count and icon without a full
     * rebind.
     */
    fun refreshLike(questionComment: QuestionComment) {
        refreshLikeCount(questionComment.thumb_up_num)
        refreshLikeState(questionComment.isLike)
    }

    override fun onBindViewHolder(context: Context, questionComment: QuestionComment, position: Int) {
        // The tag is set first so that the click listeners from init see this comment.
        itemView.tag = questionComment
        binding.e.text = questionComment.content
        binding.e.text = CommentUtils.getCommentContent(questionComment.content, Color.parseColor("#366DE8"))
        binding.j.text = TimeUtils.t(questionComment.createTime)
        binding.g.text = questionComment.name

        Glide.with(mContext).load(questionComment.faceUrl).error(R.mipmap.default_ic_avatar).into(binding.c)
        refreshLike(questionComment)
        // The l view is shown only when the comment's uid matches the current account's uid.
        if (questionComment.uid == ServiceFactory.getAccountService().uid) {
            binding.l.visibility = View.VISIBLE
        } else {
            binding.l.visibility = View.GONE
        }
        binding.m.tag = questionComment
        // A null or empty reply list hides m and skips handleSecondLevelData. Rows from an earlier
        // bind stay in d but are hidden.
        if (questionComment.secondCommentList.isNullOrEmpty()) {
            binding.m.visibility = View.GONE
        } else {
            binding.m.visibility = View.VISIBLE
            handleSecondLevelData(position, questionComment, questionComment.secondCommentList)
        }
        binding.m.tag = questionComment
    }

    /**
     * This extends the shared question-comment callbacks with onAddClicked.
     */
    interface OnNoteItemEventListener : QuestionCommentViewHolder.ItemEventListener {
        fun onAddClicked(v: View)
    }
}
