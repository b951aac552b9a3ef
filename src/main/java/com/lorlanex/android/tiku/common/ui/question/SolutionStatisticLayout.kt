/*
 * Shows a question's site-wide answer statistics as a title plus a block of text, laid out
 * vertically. At construction the binding inflates its views into this layout, then init sets the
 * orientation and applies text colors through the shared ThemePlugin instance. Callers fill the
 * view through setTitle and setData, which only write text, so they can be called in any order and
 * again later.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.LayoutSolutionStatisticBinding
import com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin

/**
 * 试题页-答案解析页面
 * 作答统计信息
 */
class SolutionStatisticLayout @JvmOverloads constructor(context : Context,attrs : AttributeSet? = null,defStyleAttr : Int = 0) : LinearLayout(context,attrs,defStyleAttr),IThemable {

    /**
     * Passing this as the parent adds the inflated views directly to this layout.
     */
    private var binding = LayoutSolutionStatisticBinding.inflate(LayoutInflater.from(context),this)

    init {
        orientation = VERTICAL
        applyTheme()
    }

    override fun applyTheme() {
        themePlugin.applyTextColor(binding.tvStatisticTitle,R.color.dn_subtitle_text_color)
        themePlugin.applyTextColor(binding.tvStatisticContent,R.color.dn_paragraph_text_color)
    }

    override fun isThemeEnable(): Boolean {
        return false
    }

    fun setTitle(title : String) {
        binding.tvStatisticTitle.text = title
    }

    /**
     * Each call rebuilds the whole text. The answer count line and the accuracy line both end with
     * a newline, and rightRate is appended as is, with no formatting. The error-prone line is
     * added only when errorProneChoose is non-empty; TextUtils treats null as empty. For example,
     * answerNum 120 with no error-prone choice gives two lines followed by a trailing newline.
     */
    fun setData(statistics : UserQuestionAnswerStatistics) {
        val content = StringBuilder()
        content.append("全站作答: ").append(statistics.answerNum).append("次").append("\n")
               .append("正确率: ").append(statistics.rightRate).append("\n")
        if (!TextUtils.isEmpty(statistics.errorProneChoose)) {
            content.append("易错项: ").append(statistics.errorProneChoose)
        }
        binding.tvStatisticContent.text = content
    }

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }
}
