/*
 * Runs one background check through WorkManager. It sends the user id, device id and security info
 * to getUserSecToken and waits for the reply. When the reply's data carries a msginfo, that
 * message is turned into JSON and broadcast inside the app under the kick-out action. start and
 * cancel address the work by a single unique name.
 */
package com.lorlanex.android.tiku.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.did.HqDid;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * The check whether the signed-in user was kicked off by a sign-in elsewhere: the session's
 * security token is checked, and a reply that carries a message instead of the session is sent
 * on as the kick-out broadcast (KickOffReceiver).
 */
public class CheckKickoffWorker extends Worker {
    private static final String NAME = "CheckKickoffWorker";

    public CheckKickoffWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void start(Context context) {
        // REPLACE cancels any queued or running check before queuing the new one, so repeated
        // starts leave exactly one check.
        WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(CheckKickoffWorker.class).build());
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context c = getApplicationContext();
        try {
            // toBlocking().first() waits on the worker thread for the first reply. An error, an
            // empty stream or a null reply surfaces as a RuntimeException, and the catch below
            // asks WorkManager to retry.
            UserResponseRes res = AccountRepoFactory.getInstance().getAccountRepo().getUserSecToken(UserHelper.getUserId(),
                    HqDid.getInstance().getDid(c), UserHelper.getUserSecInfo()).toBlocking().first();
            if (res.data != null && res.data.msginfo != null) {
                // setPackage limits delivery to receivers inside this app.
                c.sendBroadcast(new Intent("zaltenex.intent.action_KICK_OUT").setPackage(c.getPackageName())
                        .putExtra("kick_out_msg", new Gson().toJson(res.data.msginfo)));
            }
            return Result.success();
        } catch (RuntimeException e) {
            return Result.retry();
        }
    }
}
