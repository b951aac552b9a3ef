/*
 * bind accepts the host activity, its lifecycle and the analysis pager, but its body is empty, so
 * calling it has no effect on any of them.
 */
package com.lorlanex.android.tiku.activity.solution

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

/**
 * The WeChat sales prompt over the analysis pages. Its sale data comes from the WeChat sale module
 * (com.lorlanex.android.wechatsale), which is not in the build, so there is no sale to offer and
 * binding shows nothing.
 */
class AnalysisWechatDelegate {
    fun bind(activity: Activity, lifecycle: Lifecycle, pager: ViewPager) {
    }
}
