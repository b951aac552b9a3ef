/*
 * Builds feedback report records from user text, with three ways to attach files. Each variant
 * starts from a common base holding a random UUID id, the activity history, summary data from
 * ReportUtils tagged FEEDBACK, and the user log file when its path is non-empty. The variants then
 * add a screenshot of an activity or files supplied by the caller.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class FeedbackInfo extends ReportInfo {
    private final static String TAG = "FeedbackReport";

    public static FeedbackInfo generateFeedbackInfo(String content) {
        return generateBaseFeedbackInfo(content);
    }

    public static FeedbackInfo generateFeedbackInfo(String content, Activity activity) {
        FeedbackInfo retInfo = generateBaseFeedbackInfo(content);
        String screenShotPath = getScreenshot(retInfo.crashId, activity);
        if (screenShotPath != null && screenShotPath.length() > 0) {
            retInfo.fileList.add(screenShotPath);
        }
        return retInfo;
    }

    public static FeedbackInfo generateFeedbackInfo(String content, String... paths) {
        FeedbackInfo retInfo = generateBaseFeedbackInfo(content);
        for (String path : paths) {
            // Null paths and files that do not exist at call time are dropped silently, so the
            // list may end up holding only the user log.
            if (path != null && (new File(path)).exists()) {
                retInfo.fileList.add(path);
            }
        }
        return retInfo;
    }

    private static FeedbackInfo generateBaseFeedbackInfo(String content) {
        FeedbackInfo retInfo = new FeedbackInfo();
        retInfo.crashId = UUID.randomUUID().toString();
        retInfo.history = ActivityHistory.INSTANCE.getHistory();
        retInfo.nyyData = ReportUtils.getNyyData(retInfo.crashId, "FEEDBACK",
                System.currentTimeMillis(), content);
        retInfo.fileList = new ArrayList<>();

        String userLogFile = CrashReport.getUserLogFile();
        if (userLogFile.length() > 0) {
            retInfo.fileList.add(userLogFile);
        }
        return retInfo;
    }

    private static String getScreenshot(String crashId, Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // The root view above the activity's content view is the one captured, so the activity
        // must already have its content view set.
        view = view.getRootView();
        // The previous drawing-cache setting is saved and restored on both return paths, so the
        // view is left as it was found.
        boolean enabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            view.setDrawingCacheEnabled(enabled);
            return null;
        }
        String path = ReportUtils.getDumpDirectory() + crashId + ".jpg";
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 100 under a name taken from crashId, for example "abc"
            // becomes "abc.jpg" in the dump directory. Write errors are only logged, so the path
            // is returned even if the file is incomplete or missing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "create screenshot failed", e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        view.setDrawingCacheEnabled(enabled);
        return path;
    }
}
