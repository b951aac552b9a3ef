/*
 * Builds the report address by placing the app id inside the base path.
 */
package com.duowan.appupdatelib.utils

/**
 * The addresses of the update service.
 */
object UriProvider {
    private const val BASE_URL = "https://update.example"

    fun getReportUrl(appId: String): String = "$BASE_URL/update/$appId/report"
}
