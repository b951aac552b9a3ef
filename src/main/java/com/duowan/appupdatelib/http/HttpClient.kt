package com.duowan.appupdatelib.http

import okhttp3.OkHttpClient

/**
 * The one OkHttpClient of the update library.
 */
object HttpClient {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun getClient(): OkHttpClient = client
}
