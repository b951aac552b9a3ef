/*
 * Builds the report record for a detected ANR: a random UUID id, the activity history, summary
 * data from ReportUtils tagged ANR_CRASH with the short message, and a list of attached files. The
 * attachments are the system traces path, the user log file when its path is non-empty, and a
 * per-report log holding the long message. clearFiles() later deletes every attachment except the
 * traces file.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ANRInfo extends ReportInfo {
    public static ANRInfo generateANRInfo(ActivityManager.ProcessErrorStateInfo anrInfo) {
        ANRInfo retInfo = new ANRInfo();
        retInfo.crashId = UUID.randomUUID().toString();
        retInfo.history = ActivityHistory.INSTANCE.getHistory();
        retInfo.nyyData = ReportUtils.getNyyData(retInfo.crashId, "ANR_CRASH",
                System.currentTimeMillis(), anrInfo.shortMsg);
        retInfo.fileList = new ArrayList<>();
        retInfo.fileList.add("/data/anr/traces.txt");
        String userLogFile = CrashReport.getUserLogFile();
        if (userLogFile.length() > 0) {
            retInfo.fileList.add(userLogFile);
        }

        retInfo.fileList.add(generateErrorStateLogFile(retInfo.crashId, anrInfo));

        return retInfo;
    }
    public static String generateErrorStateLogFile(String crashId, ActivityManager.ProcessErrorStateInfo anrInfo) {
        // For example, crashId "abc" gives the dump directory path followed by "abc.log". The path
        // is returned even when writing fails, because exceptions are only printed.
        String path = ReportUtils.getDumpDirectory() + crashId + ".log";
        FileOutputStream fos = null;
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            fos.write(anrInfo.longMsg.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void clearFiles() {
        for (String path : fileList) {
            // Skips the system traces file, which this report points to but did not create.
            if (path != null && !path.endsWith("traces.txt")) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
