/*
 * Keeps one pending redirect URL in a lazily created single instance. consume passes the URL to
 * AppRedirecter once and then clears it, so a second consume with nothing set does nothing.
 */
package com.lorlanex.android.tiku.utils

import android.content.Context

class LauncherUrlManager private constructor() {

    companion object {

        private val innerInstance: LauncherUrlManager by lazy {
            HOLDER.INSTANCE
        }

        @JvmStatic
        val instance: LauncherUrlManager
            get() = innerInstance
    }

    private object HOLDER {
        val INSTANCE = LauncherUrlManager()
    }

    var redirectUrl: String? = null

    fun consume(context: Context) {
        redirectUrl?.let {
            AppRedirecter.redirect(context,it, null, null, null, null)
        }
        clear()
    }

    fun clear() {
        redirectUrl = null
    }
}
