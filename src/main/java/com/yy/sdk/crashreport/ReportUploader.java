/*
 * Each send method hands the report to notSent, which logs its crashId and calls the callback on
 * the calling thread before returning.
 */
package com.yy.sdk.crashreport;

import android.util.Log;

/**
 * Sends reports. No report server is set up for this build, so each report answers at once
 * as not sent; ANR reports stay in their database and are tried again on the next start.
 */
public final class ReportUploader {

    public interface Callback {
        void onResult(String url, boolean success, int statusCode, String ret);
    }

    private static final String TAG = "ReportUploader";

    private ReportUploader() {
    }

    public static void submitFeedback(ReportInfo info, Callback callback) {
        notSent(info, callback);
    }

    public static void reportANR(ReportInfo info, Callback callback) {
        notSent(info, callback);
    }

    public static void uploadANR(ReportInfo info, Callback callback) {
        notSent(info, callback);
    }

    private static void notSent(ReportInfo info, Callback callback) {
        Log.i(TAG, "report " + info.crashId + " not sent: no report server");
        // The callback gets an empty url, success false, status 0 and a reason text, so success is
        // false for every send.
        callback.onResult("", false, 0, "no report server");
    }
}
