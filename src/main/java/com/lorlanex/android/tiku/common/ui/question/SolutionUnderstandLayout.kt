/*
 * Lets the current user mark a question as understood or not understood, and reports the choice to
 * the server. Each check box's click listener reads its isChecked value. If the box reads checked,
 * both boxes return to the neutral state. Otherwise the box is forced checked, the other box is
 * hidden, and the matching status is submitted. setQid must run before any click, since the id is
 * read only when a request is built. Requests run on the io scheduler and their outcome is
 * ignored.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.LayoutSolutionUnderstandBinding
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin
import com.lorlanex.android.tiku.utils.UserHelper

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 试题页-答案解析页面
 * 当前用户 是否理解 选项
 */
class SolutionUnderstandLayout @JvmOverloads constructor(context : Context,attrs : AttributeSet? = null,defStyleAttr : Int = 0) : LinearLayout(context,attrs,defStyleAttr),IThemable {

    private var binding = LayoutSolutionUnderstandBinding.inflate(LayoutInflater.from(context),this)
    /**
     * Stays null until setQid is called.
     */
    private var mQId : Long? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.cbUnderstandNo.setOnClickListener {
            if (binding.cbUnderstandNo.isChecked) {
                resetView()
            } else {
                binding.cbUnderstandNo.isChecked = true
                binding.cbUnderstandYes.visibility = View.GONE
                // Here cbUnderstandNo submits status 0 and cbUnderstandYes submits status 1.
                isSubmitUnderstand(0)
            }
        }
        binding.cbUnderstandYes.setOnClickListener {
            if (binding.cbUnderstandYes.isChecked) {
                resetView()
            } else {
                binding.cbUnderstandYes.isChecked = true
                binding.cbUnderstandNo.visibility = View.GONE
                isSubmitUnderstand(1)
            }
        }
        applyTheme()
    }

    /**
     * Builds a JSON array with one entry holding the id and the status, and also passes the status
     * as a separate argument. For example, qid 42 and status 1 give
     * [{"questionId":42,"status":1}]. The work runs on Schedulers.io, and the result is delivered
     * on the main thread. Both handlers are empty, so the check box state set by the click stays
     * as it is whatever the server returns.
     */
    private fun isSubmitUnderstand(status : Int) {
        ApiFactory.getInstance().getJApi().saveUserQuestionLog(UserHelper.getUserPassport(context),
            "[{\"questionId\":$mQId,\"status\":$status}]",status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                   },{
                   })
    }

    /**
     * Returns both boxes to unchecked and visible, so either choice can be made again. No request
     * is sent from here.
     */
    private fun resetView() {
        binding.cbUnderstandNo.isChecked = false
        binding.cbUnderstandYes.isChecked = false

        binding.cbUnderstandYes.visibility = View.VISIBLE
        binding.cbUnderstandNo.visibility = View.VISIBLE
    }

    /**
     * Only the left drawables are themed here. The check box selectors carry the checked and
     * unchecked look.
     */
    override fun applyTheme() {
        themePlugin.applyLeftDrawable(binding.cbUnderstandYes,R.drawable.dn_exercise_selector_ic_understand_yes)
        themePlugin.applyLeftDrawable(binding.cbUnderstandNo,R.drawable.dn_exercise_selector_ic_understand_no)
    }

    override fun isThemeEnable(): Boolean {
        return true
    }

    fun setQid(qid : Long) {
        mQId = qid
    }

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }



}
