/*
 * Created with default settings on the first getClient call and returned every time after; lazy
 * synchronizes that creation.
 */
package com.duowan.appupdatelib.http

import okhttp3.OkHttpClient

/**
 * The one OkHttpClient of the update library.
 */
object HttpClient {
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun getClient(): OkHttpClient = okHttpClient
}
