/*
 * Works out a status bar height and applies it as top margin or top padding, so a title bar sits
 * below the status bar.
 */
package com.lorlanex.android.tiku.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.R

object UiUtils {

    /**
     * 获取statusBarHeight
     */
    fun getStatusBarHeight(context: Context): Int {
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        val statusBarDefaultHeight = context.resources.getDimensionPixelOffset(R.dimen.status_bar_height)
        // The larger of the measured height and the status_bar_height dimension wins. For example,
        // 63 measured against 72 from resources gives 72, so a zero measurement still leaves room.
        return Math.max(statusBarHeight, statusBarDefaultHeight)
    }

    /**
     * 将topView的topMargin赋值为statusBarHeight
     */
    fun handleTitleBarMarginTop(topView: View, context: Context) {
        val statusBarHeight = getStatusBarHeight(context)
        // The cast assumes the parent supplies margin layout params. The params are assigned back
        // so the view picks up the new margin.
        val params = topView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        topView.layoutParams = params
    }

    /**
     * 将topView的topPadding赋值为statusBarHeight
     */
    fun handleTitleBarPaddingTop(topView: View, context: Context) {
        val statusBarHeight = getStatusBarHeight(context)
        topView.setPadding(topView.paddingLeft, statusBarHeight, topView.paddingRight, topView.paddingBottom)
    }
}
