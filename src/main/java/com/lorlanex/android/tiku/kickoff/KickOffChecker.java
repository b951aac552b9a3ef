/*
 * A single shared instance keeps the application context from check so that onKickOut can cancel
 * the worker later. onKickOut does nothing until check has run once.
 */
package com.lorlanex.android.tiku.kickoff;

import android.content.Context;

import com.lorlanex.android.tiku.workers.CheckKickoffWorker;

/** Runs the kick-off check for the signed-in user until the user is kicked off. */
public class KickOffChecker {
    private static final KickOffChecker INSTANCE = new KickOffChecker();
    private Context context;

    public static KickOffChecker getInstance() {
        return INSTANCE;
    }

    /** Called with a fresh session token: the user is signed in, so the check runs. */
    public void check(Context context) {
        // The application context is kept so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        CheckKickoffWorker.start(this.context);
    }

    /** The user is kicked off: the check stops. */
    public void onKickOut() {
        if (context != null) CheckKickoffWorker.cancel(context);
    }
}
