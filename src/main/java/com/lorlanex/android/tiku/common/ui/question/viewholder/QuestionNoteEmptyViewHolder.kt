/*
 * Empty-state row for the notes list. init makes two of the bound views visible and passes clicks
 * on one of them, together with the clicked view, to addNoteClickListener. applyTheme sets colors
 * through the shared ThemePlugin instance.
 */
package com.lorlanex.android.tiku.common.ui.question.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentEmptyBinding
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin

/**
 * 问题页-全部笔记页面
 * 空视图
 */
class QuestionNoteEmptyViewHolder(val binding : LayoutQuestionCommentEmptyBinding,private val addNoteClickListener : (View) -> Unit) : RecyclerView.ViewHolder(binding.root),IThemable {

    init {
        binding.d.visibility = View.VISIBLE
        binding.c.visibility = View.VISIBLE
        binding.c.setOnClickListener {
            addNoteClickListener.invoke(it)
        }
    }

    /**
     * Unlike the two layouts, this holder does not call applyTheme from init. Colors appear only
     * after some caller invokes it.
     */
    override fun applyTheme() {
        themePlugin.applyTextColor(binding.d,R.color.dn_title_text_color)
        themePlugin.b(binding.root,R.color.dn_question_empty_bg_color)
        themePlugin.applyTextColor(binding.b,R.color.dn_title_text_color)
    }

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }

    override fun isThemeEnable(): Boolean {
        return true
    }


}
