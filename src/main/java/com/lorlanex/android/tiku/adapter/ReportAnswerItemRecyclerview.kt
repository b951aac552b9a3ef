/*
 * Shows answer-card items as a six-column grid and refreshes them when the theme changes.
 * showAnswerCards picks the plain or the themed adapter. applyTheme redraws the current adapter so
 * the items take on the new theme.
 */
package com.lorlanex.android.tiku.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardItemThemeAdapter

/**
 * 自定义答题卡RecyclerView
 */
class ReportAnswerItemRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle), IThemable {

    /**
     * Replaces the layout manager and the adapter on every call. The list is cast to ArrayList, so
     * callers must pass one. isDayNightMode selects AnswerCardItemThemeAdapter instead of the
     * plain adapter, and viewAnswerMode defaults to 2 and is passed through unchanged.
     */
    fun showAnswerCards(homeworkList: List<IAnswerCard>, answerCardItemClickListener: AnswerCardItemAdapter.AnswerCardItemClickListener? = null, viewAnswerMode: Int = 2, isDayNightMode: Boolean = false) {
        layoutManager = GridLayoutManager(context, 6)
        val answerCardItemAdapter: AnswerCardItemAdapter
        if (!isDayNightMode) {
            answerCardItemAdapter = AnswerCardItemAdapter(context, homeworkList as ArrayList<IAnswerCard?>?, viewAnswerMode)
        } else {
            answerCardItemAdapter = AnswerCardItemThemeAdapter(context, homeworkList as ArrayList<IAnswerCard?>?, viewAnswerMode)
        }
        answerCardItemAdapter.setAnswerCardItemClickListener(answerCardItemClickListener)
        adapter = answerCardItemAdapter
    }

    override fun applyTheme() {
        // Does nothing until showAnswerCards has set an adapter.
        adapter?.notifyDataSetChanged()
    }

    override fun isThemeEnable(): Boolean {
        return true
    }

    override fun getThemePlugin(): ThemePlugin = ThemePlugin.getInstance()
}
