/*
 * Binds one note in the all-notes list. It extends the shared comment holder with a section
 * header, an add-note button and card backgrounds that depend on where the note sits in its
 * section. bindData first sets the header's visibility, then lets the base class fill in the
 * content through onBindViewHolder, and finally calls onApplyTheme. onApplyTheme reapplies the
 * text colors and picks the like icon and the background for the current theme. The add button
 * reports to the same listener that receives the base class's item events. onGetNickname replaces
 * the base naming with a fallback built from the uid.
 */
package com.lorlanex.android.tiku.common.ui.question.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.ui.question.QuestionCommentViewHolder
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin

/**
 * 问答期页 - 全部笔记页面
 * 笔记 view holder
 */
class QuestionNoteViewHolder(val binding : LayoutQuestionCommentItemV2Binding,val itemEventListener : OnNoteItemEventListener) : QuestionCommentViewHolder(binding,itemEventListener),IThemable {

    init {
        binding.tvNoteAdd.setOnClickListener {
            itemEventListener.onAddClicked(it)
        }
    }

    override fun applyTheme() {
        themePlugin.applyTextColor(binding.tvNoteSectionTitle,R.color.dn_title_text_color)
        themePlugin.applyTextColor(binding.tvCommentName,R.color.dn_title_text_color)
        themePlugin.applyTextColor(binding.tvCommentDate,R.color.dn_title_text_color)
        themePlugin.applyTextColor(binding.tvCommentContent,R.color.dn_title_text_color)
    }

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }

    override fun isThemeEnable(): Boolean {
        return true
    }

    /**
     * A null comment leaves every view as it was.
     */
    fun bindData(questionComment : QuestionComment?,position : Int,isSectionFirst : Boolean,isSectionLast : Boolean) {
        if (questionComment == null) {
            return
        }
        // 根据是否第一个添加 显示状态
        if (isSectionFirst) {
            binding.tvNoteSectionTitle.visibility = View.VISIBLE
            binding.tvNoteAdd.visibility = View.VISIBLE
        } else {
            binding.tvNoteSectionTitle.visibility = View.GONE
            binding.tvNoteAdd.visibility = View.GONE
        }

        // Content is bound before theming, so onApplyTheme's writes to the like icon and to the
        // root background come after anything the base bind sets on them.
        onBindViewHolder(binding.root.context,questionComment,position)
        onApplyTheme(questionComment,isSectionFirst, isSectionLast)
    }

    /**
     * Extends the base item events with the add-note click, so a single listener object serves
     * both the base constructor and the add button.
     */
    interface OnNoteItemEventListener : QuestionCommentViewHolder.ItemEventListener {
        fun onAddClicked(view: View)
    }

    fun onApplyTheme(questionComment: QuestionComment,isSectionFirst : Boolean,isSectionLast : Boolean) {
        Log.i("QuestionNoteViewHolder","onApplyTheme: ")
        applyTheme()

        // A liked note uses the same icon in every theme. Only the unliked icon changes: DAY gets
        // the day icon and any other theme gets the night icon.
        if (questionComment.isLike) {
            binding.ivCommentLike.setImageResource(R.mipmap.icon_comment_like)
        } else {
            if (themePlugin.currentTheme == ThemePlugin.THEME.DAY) {
                binding.ivCommentLike.setImageResource(R.mipmap.icon_comment_no_like)
            } else {
                binding.ivCommentLike.setImageResource(R.mipmap.icon_comment_no_like_night)
            }
        }
        // isSectionFirst is checked first. So a section with a single note, where both flags are
        // true, gets the top card rather than the bottom one.
        if (isSectionFirst) {
            themePlugin.applyBackground(binding.root,R.drawable.bg_card_top)
        } else if (isSectionLast) {
            themePlugin.applyBackground(binding.root,R.drawable.bg_card_bottom)
        } else {
            // Middle items get a plain color set directly instead of going through the theme
            // plugin, which is why the theme is checked here by hand: white in DAY, the night
            // blank color otherwise.
            if (themePlugin.currentTheme == ThemePlugin.THEME.DAY) {
                binding.root.setBackgroundColor(Color.WHITE)
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context,R.color.dn_night_light_blank))
            }
        }
    }

    /**
     * A null or empty name falls back to hq_ followed by the uid. For example, uid 1024 shows as
     * hq_1024.
     */
    override fun onGetNickname(questionComment : QuestionComment) : String {
        return if (TextUtils.isEmpty(questionComment.name)) {
            "hq_${questionComment.uid}"
        } else {
            questionComment.name
        }
    }
}
