/*
 * Wraps any view in a holder with no binding logic of its own. Callers set content on view
 * directly, and each instance opts out of reuse by the RecyclerView.
 */
package com.lorlanex.android.tiku.common.ui.question.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 ViewHolder
 */
class QuestionViewHolder(val view: View): RecyclerView.ViewHolder(view) {

    init {
        //阻止列表项回收
        setIsRecyclable(false)
    }
}
