/*
 * Ties ANR detection, local storage and upload together. start() first retries the upload of every
 * ANR left in the ReportDB and then starts the detector. Each detection is stored, reported and
 * uploaded, and its database entry is removed only after an upload answered with status 200 or
 * 201.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportUploader;

import java.util.List;

public class ANRReport {
    private static final String TAG = "ANRReport";

    private final ANRDetector mANRDetector;
    private final ReportDB<ANRInfo> mANRDB;

    public ANRReport(Context context){
        mANRDB = new ReportDB<>(context, "ANRDB");

        mANRDetector = new ANRDetector(context, new ANRDetector.ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo anrInfo) {
                reportANR(anrInfo);
            }
        });
    }

    public void start() {
        Log.i(TAG, "upload all ANRs");
        List<ANRInfo> data = mANRDB.getAll();
        for (ANRInfo aData : data) {
            uploadANR(aData);
        }
        mANRDetector.start();
    }

    private void uploadANR(final ANRInfo anrInfo) {
        ReportUploader.uploadANR(anrInfo, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, String.format("upload anr[id = %s] %s [status code = %s, ret = %s]",
                        anrInfo.crashId, success ? "success" : "failed", statusCode, ret));
                // Any other outcome keeps the record in the database, so the next start() tries it
                // again.
                if (success && (statusCode == 201 || statusCode == 200)) {
                    mANRDB.delete(anrInfo);
                }
            }
        });
    }

    private void reportANR(ActivityManager.ProcessErrorStateInfo anrInfo) {
        final ANRInfo anr = ANRInfo.generateANRInfo(anrInfo);
        // Stored before any network call, so the report survives a failed or interrupted upload.
        mANRDB.add(anr);

        ReportUploader.reportANR(anr, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]",
                        anr.crashId, success ? "success" : "failed", statusCode, ret));
                // The detector stopped polling when it fired, and this restarts it whether or not
                // the report succeeded. Its flag stays set, so the same ongoing ANR is not
                // reported twice.
                mANRDetector.start();
            }
        });

        uploadANR(anr);
    }

}
