/*
 * Uploads a push registration ID to a push gateway as a multipart form, run by WorkManager.
 * enqueue packs regId, pushWay and passThrough into the input data and schedules a one-time
 * request that needs a connected network. doWork reads them back and posts them along with the app
 * version, device ID, app ID and manufacturer, plus the uid when a user is logged in. It then maps
 * the outcome: success only when the reply's "ok" is true, retry on an HTTP failure or false, and
 * failure when input is missing.
 */
package com.lorlanex.android.tiku.push

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaltenex.android.hqdns.OkHttpHelper
import com.lorlanex.android.did.HqDid
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import com.yy.android.educommon.utils.AppUtils
import kotlin.jvm.JvmStatic
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.Request
import org.json.JSONObject

class PushRegisterWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        val regId = inputData.getString("regId")
        val pushWay = inputData.getString("pushWay")
        // Missing or empty input cannot be fixed by retrying, so the work ends as failure rather
        // than retry.
        if (regId.isNullOrEmpty() || pushWay.isNullOrEmpty()) {
            return Result.failure()
        }
        // Falls back to 0 when the key is absent.
        val passThrough = inputData.getInt("passThrough",
            0)

        val client = OkHttpHelper.getOkHttpClient()
        val url = HttpUrl.Builder()
            .scheme("https")
            .host("push-gateway.example")
            .encodedPath("/api/push/app/register")
            .build()
        val multipartBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        multipartBuilder
            .addFormDataPart("appVersion", AppUtils.getVersionName(applicationContext))
            .addFormDataPart("deviceId", HqDid.getInstance().getDeviceId(applicationContext))
            .addFormDataPart("hqAppId", Manifest.getAppId(applicationContext))
            .addFormDataPart("manufacturer", Build.MANUFACTURER)
            .addFormDataPart("msgSwitch", "1")
            .addFormDataPart("passThrough", passThrough.toString())
            .addFormDataPart("platform", "Android")
            .addFormDataPart("pushWay", pushWay)
            .addFormDataPart("regId", regId)
            .addFormDataPart("sdkVersion", "1.0.0")

        // uid is added only for a logged-in user; otherwise the form omits it.
        if (UserHelper.isLogined()) {
            multipartBuilder.addFormDataPart("uid", UserHelper.getUserId().toString())
        }

        val requestBody = multipartBuilder.build()

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        // execute() is synchronous, which fits doWork's background thread; an IOException from the
        // call is not caught here.
        val response = client.newCall(request).execute()
        return if (response.isSuccessful) {
            val responseBody = response.body()!!
            val body = responseBody.string()

            YLog.info(this, "PushRegisterWorker doWork success: $body")

            // getBoolean throws if the body is not JSON or lacks "ok". A false value is treated
            // like an HTTP failure and retried.
            val result = JSONObject(body).getBoolean("ok")
            if (result) {
                Result.success()
            } else {
                Result.retry()
            }
        } else {
            YLog.error(this, "PushRegisterWorker doWork failure: ${response.message()}")
            Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context, regId: String, pushWay: String, passThrough: Int) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // passThrough arrives as 0 from MyMixPushReceiver and as 1 from MyPassThroughReceiver.
            val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(PushRegisterWorker::class.java)
                .setInputData(Data.Builder()
                    .putString("regId", regId)
                    .putString("pushWay", pushWay)
                    .putInt("passThrough", passThrough)
                    .build())
                .setConstraints(constraints)
                .build()
            // Both receivers use the same unique name with REPLACE, so a new registration cancels
            // any pending one, even one from the other receiver.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "PushRegisterWorker",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
