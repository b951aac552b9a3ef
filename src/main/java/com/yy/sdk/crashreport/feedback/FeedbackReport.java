/*
 * Submits user feedback through ReportUploader in three forms: text only, text with a screenshot
 * of an activity, or text with images supplied by the caller. Each callback logs the outcome.
 * Nothing here stores the feedback for a later retry, and the text-only form never calls
 * clearFiles(), so its attachments are left in place.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;
import android.util.Log;

import com.yy.sdk.crashreport.ReportUploader;

import java.util.Arrays;

public class FeedbackReport {
    private static final String TAG = "FeedbackReport";

    public static void submitFeedback(String content) {
        final FeedbackInfo info = FeedbackInfo.generateFeedbackInfo(content);
        ReportUploader.submitFeedback(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, String.format("feedback[id = %s] report %s [status code = %s, ret = %s]",
                        info.crashId, success ? "success" : "failed", statusCode, ret));
            }
        });
    }

    public static void submitFeedbackWithScreenshot(String content, Activity activity) {
        final FeedbackInfo info = FeedbackInfo.generateFeedbackInfo(content, activity);
        ReportUploader.submitFeedback(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, String.format("feedback[id = %s] report %s [status code = %s, ret = %s]",
                        info.crashId, success ? "success" : "failed", statusCode, ret));
                // Called on every result, success or failure, so cleanup does not wait for a
                // successful upload.
                info.clearFiles();
            }
        });
    }

    public static void submitFeedbackWithImages(String content, String... paths) {
        // The same paths array is used in the callback to pick out the caller's files. removeAll
        // drops every matching entry, so a path passed twice is spared both times.
        final FeedbackInfo info = FeedbackInfo.generateFeedbackInfo(content, paths);
        ReportUploader.submitFeedback(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, String.format("feedback[id = %s] report %s [status code = %s, ret = %s]",
                        info.crashId, success ? "success" : "failed", statusCode, ret));
                // The caller's own images are kept; clearFiles() deletes the other attached files
                // (the user log file), whether or not the upload succeeded.
                info.fileList.removeAll(Arrays.asList(paths));
                info.clearFiles();
            }
        });
    }
}
