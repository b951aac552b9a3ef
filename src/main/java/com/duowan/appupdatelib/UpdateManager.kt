/*
 * A single object of plain read-write fields. Only sourceVersion is marked JvmStatic, so Java
 * reaches the others through UpdateManager.INSTANCE.
 */
package com.duowan.appupdatelib

/**
 * The update library's settings: the app and device that ask for updates, as the update
 * reports send them.
 */
object UpdateManager {
    /** The app's version before the update. */
    @JvmStatic
    var sourceVersion: String? = null
    var appId: String = ""
    var y9Value: String = ""
    var uid: String? = null
    var yyno: String? = null
    var channel: String? = null
    var ispType: String? = null
    var netType: String? = null
    var osVersion: String? = null
    var country: String? = null
}
