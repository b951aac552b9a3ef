/*
 * Sends the payment result as a broadcast carrying the Result constant's name under EXTRA_RESULT.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the open room how a payment started from it ended (the pay SDKs answer outside the room).
 */
public class PayBroadcast {
    public enum Result {
        Success, Cancel, Waiting, Fail
    }

    public static final String ACTION = "com.zaltenex.liveclass.PAY_RESULT";
    public static final String EXTRA_RESULT = "result";

    public static void send(Context context, Result result) {
        Intent intent = new Intent(ACTION);
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_RESULT, result.name());
        context.sendBroadcast(intent);
    }
}
