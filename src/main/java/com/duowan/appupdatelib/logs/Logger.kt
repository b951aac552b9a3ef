/*
 * Passes info messages straight to Android's Log.i with the caller's tag.
 */
package com.duowan.appupdatelib.logs

import android.util.Log

/**
 * The update library's log.
 */
object Logger {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
