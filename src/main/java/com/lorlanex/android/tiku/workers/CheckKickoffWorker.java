package com.lorlanex.android.tiku.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The check whether the signed-in user was kicked off by a sign-in elsewhere. The tree has no
 * API for that check, so the work checks nothing and succeeds; a kick-off reaches the app by push
 * (KickOffReceiver).
 */
public class CheckKickoffWorker extends Worker {
    private static final String NAME = "CheckKickoffWorker";

    public CheckKickoffWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void start(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(CheckKickoffWorker.class).build());
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
