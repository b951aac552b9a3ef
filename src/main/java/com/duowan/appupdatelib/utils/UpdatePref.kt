/*
 * One shared instance, reached through instance() from both Kotlin and Java; the private
 * constructor keeps it the only one. Fields start empty, zero or null until set.
 */
package com.duowan.appupdatelib.utils

/**
 * The last update the server offered: its rule, order, time, whether it is forced, and the
 * version it brings. Kept for the reports of that update.
 */
class UpdatePref private constructor() {
    var ruleId: String = ""
    var n: Int = 0
    var timestamp: Long = 0
    var force: Int = 0
    var targetVersion: String? = null

    companion object {
        private val INSTANCE = UpdatePref()

        @JvmStatic
        fun instance(): UpdatePref = INSTANCE
    }
}
