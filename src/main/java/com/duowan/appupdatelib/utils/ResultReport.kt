/*
 * Sends update-lifecycle reports (download, install, dialog and button events) to a report
 * endpoint as HTTP GET requests. Each public report method pairs a state code with the shared URL
 * builder, which combines values from UpdatePref and the given UpdateManager. Most reports are
 * sent once with OkHttp and only their outcome is logged. The install-success report instead goes
 * through a retry chain: a callback counts down, and a Runnable posted on the main-thread Handler
 * re-sends the request after a growing delay.
 */
package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.http.HttpClient
import com.duowan.appupdatelib.logs.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object ResultReport {
    /**
     * State codes go into the state query parameter; buildReportUrl only appends positive values.
     */
    const val STATE_DOWNLOAD_SUCCESS = 4
    const val STATE_DOWNLOAD_ERROR = 5
    const val STATE_INSTALL_SUCCESS = 6
    const val STATE_INSTALL_ERROR = 7
    const val STATE_DOWNLOAD_NOW = 8
    const val STATE_DOWNLOAD_LAST_TIME = 9
    const val STATE_POP_DIALOG = 10

    const val HTTP_SERVER_ERROR = 500 // 内部服务器错误。

    const val HTTP_SERVICE_UNAVAILABLE = 503
    const val HTTP_GATEWAY_TIMEOUT = 504
    const val HTTP_VERSION_NOT_SUPPORTED = 505
    const val HTTP_VARIANT_ALSO_NEGOTIATES = 506
    const val TAG = "ResultReport"
    /**
     * Retry sends are posted here after their delay, so every retry request is enqueued from the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The ruleId, appid, n, timestamp, encrypted y9, yv and force parameters are always written,
     * while each optional field is appended only when it is non-empty.
     */
    private fun buildReportUrl(manager: UpdateManager, state: Int, subState: Int): String {
        val update = UpdatePref.instance()
        val baseUrl = UriProvider.getReportUrl(manager.appId)
        val strBuilder = StringBuffer(baseUrl)
        strBuilder.append("?")
        strBuilder.append("ruleId=" + update.ruleId + "&")
        strBuilder.append("appid=" + manager.appId + "&")
        strBuilder.append("n=" + update.n + "&")
        strBuilder.append("timestamp=" + update.timestamp + "&")
        strBuilder.append("y9=" + AesUtils.encrypt(manager.y9Value) + "&yv=1&")
        strBuilder.append("&force=" + update.force)
        if (!TextUtils.isEmpty(UpdateManager.sourceVersion)) {
            strBuilder.append("&sourceVersion=" + UpdateManager.sourceVersion)
        }
        if (!TextUtils.isEmpty(update.targetVersion)) {
            strBuilder.append("&targetVersion=" + update.targetVersion)
        }
        if (!TextUtils.isEmpty(manager.uid)) {
            strBuilder.append("&uid=" + manager.uid)
        }
        if (!TextUtils.isEmpty(manager.yyno)) {
            strBuilder.append("&yyno=" + manager.yyno)
        }
        if (!TextUtils.isEmpty(manager.channel)) {
            strBuilder.append("&channel=" + manager.channel)
        }
        if (!TextUtils.isEmpty(manager.ispType)) {
            strBuilder.append("&ispType=" + manager.ispType)
        }
        if (!TextUtils.isEmpty(manager.netType)) {
            strBuilder.append("&netType=" + manager.netType)
        }
        if (!TextUtils.isEmpty(manager.osVersion)) {
            strBuilder.append("&osVersion=" + manager.osVersion)
        }
        if (!TextUtils.isEmpty(manager.country)) {
            strBuilder.append("&country=" + manager.country)
        }
        // Callers pass -1 when no sub-state applies, and that value fails this check, so
        // reportDownloadSuccess produces "&state=4" with no subState parameter.
        if (state > 0) {
            strBuilder.append("&state=$state")
        }

        if (subState > 0) {
            strBuilder.append("&subState=$subState")
        }
        Logger.i(TAG, "report url = $strBuilder")
        return strBuilder.toString()
    }

    /**
     * Sends one request with no retry, and its result is only logged by ReportCallback.
     */
    fun sendReport(url: String) {
        HttpClient.getClient().newCall(Request.Builder().url(url).build()).enqueue(ReportCallback())
    }

    private class ReportCallback : Callback {
        override fun onResponse(call: Call, response: Response) {
            Logger.i(TAG, "report result success")
        }

        override fun onFailure(call: Call, e: IOException) {
            Logger.i(TAG, "report result onError: $e")
        }
    }

    /**
     * Each attempt gets its own instance, so remainingCount is decremented at most once before the
     * next attempt builds a new callback with the next count.
     */
    private class ReportRetryCallback(
        retryCount: Int,
        runnable: Runnable
    ) :
        Callback {
        private var remainingCount: Int = retryCount
        private var report: Runnable = runnable

        override fun onResponse(call: Call, response: Response) {
            // Only 5xx codes or an IOException schedule another attempt, and any lower code ends
            // the chain. For example, with a count of 7, a 503 response leaves remainingCount at 6
            // and waits 7000*(7-6)=7000 ms, while the attempt made with a count of 2 waits
            // 7000*(7-1)=42000 ms.
            if (response.code() >= 500 && remainingCount > 0) {
                remainingCount--
                mainHandler.postDelayed(report, (7000 * (7 - remainingCount)).toLong())
            } else {
                Logger.i(TAG, "report result success")
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            if (remainingCount > 0) {
                remainingCount--
                mainHandler.postDelayed(report, (7000 * (7 - remainingCount)).toLong())
            } else {
                Logger.i(TAG, "report result success")
            }
        }
    }

    /**
     * The captured count is the count of the attempt that just failed, and run() passes one less,
     * so the retry counts go 7, 6, …, 1.
     */
    private class ReportRunnable(url: String, retryCount: Int) : Runnable {
        private var url: String = url
        private var retryCount: Int = retryCount


        override fun run() {
            sendReportWithRetry(url, retryCount - 1)
        }
    }

    /**
     * The chain stops when a count of 0 or below arrives here, which happens after the request
     * made with a count of 1 fails.
     */
    fun sendReportWithRetry(url: String, retryCount: Int) {
        if (retryCount <= 0) {
            return
        }
        val call = HttpClient.getClient().newCall(Request.Builder().url(url).build())
        val runnable = ReportRunnable(url, retryCount)
        call.enqueue(ReportRetryCallback(retryCount, runnable))
    }

    /**
     * 安装失败
     */
    fun reportInstallError() {
        Logger.i(TAG, "report: reportInstallError ")
        val url: String = buildReportUrl(UpdateManager, STATE_INSTALL_ERROR, -1)
        sendReport(url)
    }

    /**
     * 安装成功
     */
    fun reportInstallSuccess(manager: UpdateManager) {
        Logger.i(TAG, "report: reportInstallSuccess ")
        val url: String = buildReportUrl(manager, STATE_INSTALL_SUCCESS, -1)
        // This makes at most seven attempts, spaced 7, 14, 21, 28, 35 and 42 seconds apart. If the
        // last attempt fails, a call with count 0 is posted after 49 seconds, and it sends
        // nothing.
        sendReportWithRetry(url, 7)
    }

    /**
     * 下载失败
     */
    fun reportDownloadError(subState: Int) {
        // A positive subState is added to the URL as the subState parameter, and 0 or a negative
        // value is left out.
        Logger.i(TAG, "report: reportDownloadError ")
        val url: String =
            buildReportUrl(UpdateManager, STATE_DOWNLOAD_ERROR, subState)
        sendReport(url)
    }

    /**
     * 下载成功
     */
    fun reportDownloadSuccess() {
        Logger.i(TAG, "report: reportDownloadSuccess ")
        val url: String =
            buildReportUrl(UpdateManager, STATE_DOWNLOAD_SUCCESS, -1)
        sendReport(url)
    }

    /**
     * 立即更新成功
     */
    fun reportDownloadNow() {
        Logger.i(TAG, "report: reportDownloadNow ")
        val url: String =
            buildReportUrl(UpdateManager, STATE_DOWNLOAD_NOW, -1)
        sendReport(url)
    }

    /**
     * 稍后更新点击
     */
    fun reportDownloadLastTime() {
        Logger.i(TAG, "report: reportDownloadLastTime ")
        val url: String =
            buildReportUrl(UpdateManager, STATE_DOWNLOAD_LAST_TIME, -1)
        sendReport(url)
    }

    /**
     * 弹出更新框
     */
    fun reportPopDialog() {
        Logger.i(TAG, "report: reportPopDialog ")
        val url: String =
            buildReportUrl(UpdateManager, STATE_POP_DIALOG, -1)
        sendReport(url)
    }
}
