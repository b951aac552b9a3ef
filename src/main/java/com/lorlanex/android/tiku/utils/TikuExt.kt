/*
 * Small extensions for lenient JSON parsing, for number strings without a trailing .0, and for
 * finishing a refresh layout with the no-more-data variant chosen by a flag.
 */
package com.lorlanex.android.tiku.utils

import com.google.gson.Gson
import com.lorlanex.android.platform.widgets.pullrefresh.CustomSmartRefreshLayout
import com.lorlanex.android.tiku.msgcenter.MessageCenterContract

/**
 * Returns null for null or empty input, and also for malformed JSON because the exception is
 * swallowed.
 */
fun <T> String?.getJson(classOfT: Class<T>) : T? {
    var result : T? = null
    if(!isNullOrEmpty()) {
        try {
            result =  Gson().fromJson(this, classOfT)
        } catch (e: Exception) {
        }
    }
    return result
}

fun MessageCenterContract.View.handleIsEstimateScoreType(): Boolean {
    return false
}

/**
 * 去掉double尾部的.0
 */
fun Double.getNeatString(): String {
    // A whole value drops its fraction: 3.0 gives "3", while 3.5 gives "3.5".
    return if (this == Math.floor(this)) {

        //是否为整数
        this.toLong().toString()
    } else toString()
}
@Suppress("unused")
fun String.getSafeDouble(): Double {
    return try {
        // Text that cannot be parsed, such as "abc", yields 0.0 instead of throwing.
        java.lang.Double.parseDouble(this)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        0.0
    }
}

fun String.getNeatString(): String {
    return try {
        // "2.0" becomes "2", and text that is not a number is returned unchanged.
        java.lang.Double.parseDouble(this).getNeatString()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        this
    }
}

fun CustomSmartRefreshLayout.handleFinishLoadMoreData(isNoMore: Boolean) {
    if(isNoMore) {
        finishLoadMoreWithNoMoreData()
    } else {
        finishLoadMore()
    }
}

fun CustomSmartRefreshLayout.handleFinishRefreshData(isNoMore: Boolean) {
    if(isNoMore) {
        finishRefreshWithNoMoreData()
    } else {
        finishRefresh()
    }
}
