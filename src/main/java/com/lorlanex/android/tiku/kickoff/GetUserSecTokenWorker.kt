/*
 * Refreshes the saved user's secToken in the background through WorkManager. enqueue schedules a
 * single unique run of the worker that waits for a network connection. doWork then asks the
 * account repository for a new token, passing the user id, the device id and the stored sec info.
 * On success it writes the token into the saved user and calls KickOffChecker.check; on failure it
 * reports retry.
 */
package com.lorlanex.android.tiku.kickoff

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.did.HqDid
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog

import rx.Subscriber

class GetUserSecTokenWorker(context: Context, workerParameters: WorkerParameters)
    : Worker(context, workerParameters) {
    companion object {
        /**
         * Makes enqueue callable as a static method from Java.
         */
        @JvmStatic
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val request = OneTimeWorkRequest.Builder(GetUserSecTokenWorker::class.java)
                    .setConstraints(constraints)
                    .build()
            // REPLACE cancels any pending or running work under this unique name, so at most one
            // token refresh is queued at a time.
            WorkManager.getInstance(context)
                    .enqueueUniqueWork("GetUserSecTokenWorker", ExistingWorkPolicy.REPLACE, request)
        }
    }
    var context: Context = context

    override fun doWork(): Result {
        YLog.info("GetUserSecTokenWorker", "GetUserSecTokenWorker start ")
        // Defaults to success; the subscriber callbacks change it to retry. doWork returns
        // whatever value they have set by the time subscribe returns.
        var result: Result = Result.success()
        AccountRepoFactory.getInstance().getAccountRepo().getUserSecToken(UserHelper.getUserId().toInt(),
                HqDid.getInstance().getDid(context), UserHelper.getUserSecInfo())
                .subscribe(object : Subscriber<UserResponseRes>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        result = Result.retry()
                    }

                    override fun onNext(t: UserResponseRes?) {
                        if (t != null && t.isSuccessful) {
                            val user = UserHelper.getUser()
                            user.secToken = t.data.secToken
                            UserHelper.saveUser(applicationContext, user)
                            // Called only after the new token has been saved, so the check reads
                            // the updated user.
                            KickOffChecker.getInstance()
                                .check(applicationContext)
                        } else {
                            // A null response or one where isSuccessful is false is treated like
                            // an error and asks WorkManager to retry.
                            result = Result.retry()
                        }
                    }
                })
        return result
    }
}
