/*
 * Sends the user's chosen exam categories to the user API from an IntentService worker thread.
 * startUpdateIntentExam packs the value into an intent with a private action. onHandleIntent
 * dispatches only that action, and updateIntentExam makes the call and logs whether the response
 * succeeded.
 */
package com.android.tiku.architect.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.utils.UserHelper;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;

public class TIntentService extends IntentService {
    private static final String ACTION_UPDATE_INTENT_EXAM = "com.android.tiku.architect.service.action.UPDATE_INTENT_EXAM";
    private static final String EXTRA_INTENT_EXAM = "com.android.tiku.architect.service.extra.INTENT_EXAM";

    public TIntentService() {
        // The name labels the worker thread.
        super("TIntentService");
    }

    public static void startUpdateIntentExam(Context context, String intentExam) {
        Intent intent = new Intent(context, TIntentService.class);
        intent.setAction(ACTION_UPDATE_INTENT_EXAM);
        intent.putExtra(EXTRA_INTENT_EXAM, intentExam);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent or any other action is ignored.
            if (ACTION_UPDATE_INTENT_EXAM.equals(action)) {
                final String intnetExam = intent.getStringExtra(EXTRA_INTENT_EXAM);
                updateIntentExam(intnetExam);
            }
        }
    }

    private void updateIntentExam(String intentExam) {
        // The user id, passport and exam string go to updateUserCategories. A delivered response
        // has only its success flag logged, and errors are dropped silently.
        UserDataApiFactory.getInstance().getUserApi().updateUserCategories(UserHelper.getUserId(this).intValue(), UserHelper.getUserPassport(this), intentExam)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                        handleUpdateResult((UserResponseRes) o);
                    }

                    public void handleUpdateResult(UserResponseRes res) {
                        if (res.isSuccessful()) {
                            YLog.info(TIntentService.class.getSimpleName(), "update intent exam successful! ");
                        } else {
                            YLog.info(TIntentService.class.getSimpleName(), "update intent exam failure! ");

                        }

                    }
                });
    }
}
