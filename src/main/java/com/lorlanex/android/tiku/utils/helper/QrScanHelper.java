/*
 * Reads question or knowledge ids from scanned QR URLs and deep-link intents. It either opens the
 * matching solution screen at once or records the id as pending in EduPrefStore. parseUrl launches
 * directly and prefers qid over kid. parseIntent accepts only the app scheme and packages whose
 * last segment is chrp or architect, and passes the query to analysisIntentData. Every parameter
 * lookup goes through extractParam's substring search.
 */
package com.lorlanex.android.tiku.utils.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

/**
 * 2D扫描跳转处理
 *
 */

public class QrScanHelper {
    /**
     * qid is checked first, so "...?qid=12&kid=5" opens the question screen and returns true. True
     * means a non-empty id was found, even if the launch method then fails to parse it.
     */
    public static boolean parseUrl(Activity activity, String url, boolean isQrScan) {
        String qid = extractParam(url, "qid");
        String kid = extractParam(url, "kid");
        LogUtils.i(activity, String.format("url parse result: qid=%s, kid=%s", qid, kid));
        try {
            if (!TextUtils.isEmpty(qid)) {
                launchQrSolutionActivity(activity, qid, isQrScan);
                return true;
            } if (!TextUtils.isEmpty(kid)) {

                launchQrSolutionKnowledgeActivity(activity, kid, isQrScan);
                return true;

            }
        } catch (NumberFormatException e) {
            LocalLog.e(activity, "qId parse error when qr scan", e);
        }
        return false;
    }

    /**
     * Returns "" when the scheme matches but the name is absent. A matching intent with no data
     * throws inside the try, and the method also returns null.
     */
    public static String parseDeepIntentGetId(Activity activity, Intent intent, String name) {
        try {
            // Only intents whose scheme starts with "ZaltenexTiKu" are read; any other intent
            // yields null.
            if (intent != null && intent.getScheme() != null && intent.getScheme().startsWith("ZaltenexTiKu")) {
                Uri data = intent.getData();
                String query = data.getEncodedSchemeSpecificPart();
                String qid = extractParam(query, name);
                LogUtils.i(activity, String.format("intent scheme parse result: id=%s, s=%s, a=%s", qid, "null", "null"));
                return qid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void launchQrSolutionActivity(Activity activity, String qid, boolean isQrScan) {
        try {
            boolean flag = isQrScan;
            // Integer.valueOf throws for ids such as "12a" or "", and the toast and log then take
            // the place of the launch.
            ActUtils.toQRSolutionAct(activity, Integer.valueOf(qid), flag);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(activity.getApplicationContext(), "题目id解析失败");
            LocalLog.e(activity, "qId parse error when qr scan", e);
        }
    }


    public static void launchQrSolutionKnowledgeActivity(Activity activity, String kid, boolean isQrScan) {
        try {
            boolean flag = isQrScan;
            // Same parsing rule as for qid, applied to the knowledge id.
            ActUtils.toQRSolutionKnowledgeAct(activity, Integer.valueOf(kid), flag);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(activity.getApplicationContext(), "题目id解析失败");
            LocalLog.e(activity, "qId parse error when qr scan", e);
        }
    }

    /**
     * For "a=1&qid=42&b=2" and "qid", start is 4, the value runs from index 8 to the '&' at 10,
     * and the result is "42". A missing key gives "", and the last parameter runs to the end of
     * the string.
     */
    public static String extractParam(String query, String param) {
        param += "=";
        int start, end;
        start = query.indexOf(param);
        if (start == -1) return "";
        end = query.indexOf('&', start);
        if (end == -1) end = query.length();

        return query.substring(start + param.length(), end);
    }

    private static void analysisIntentData(String intent) {
        // paperId wins over qid, and qid over kid, so only one pending item is stored. The paper
        // is saved as id and box_id joined by a comma: "paperId=7&box_id=3" gives "7,3", and a
        // missing box_id gives "7,".
        if (intent.contains("paperId")) {
            //试卷
            String paperId = extractParam(intent, "paperId");
            String boxId = extractParam(intent, "box_id");
            if (!TextUtils.isEmpty(paperId)) {
                EduPrefStore.getInstance().setPendingPaperBrief(AbsApp.getApp(), paperId + "," + boxId);
            }
        }else if (intent.contains("qid")) {
            //他山之石
            String qid = extractParam(intent, "qid");
            if (!TextUtils.isEmpty(qid)) {
                EduPrefStore.getInstance().setPendingQrSolution(AbsApp.getApp(), qid);
            }
        } else if (intent.contains("kid")) {
            //他山之石kid
            String qid = extractParam(intent, "kid");
            if (!TextUtils.isEmpty(qid)) {
                EduPrefStore.getInstance().setPendingQrSolutionKnowledge(AbsApp.getApp(), qid);
            }
        }
    }

    public static void parseIntent(Intent intent) {

        if (intent == null || intent.getScheme() == null || !intent.getScheme().startsWith("ZaltenexTiKu")) {
            return;
        }
        // The intent must name an explicit package; only its last dot-separated segment selects
        // the handling.
        String packageName = intent.getPackage();
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        // The brackets make the dot literal, so "x.y.architect" splits to a last element
        // "architect".
        String[] lastP = packageName.split("[.]");
        String query = intent.getData().getEncodedSchemeSpecificPart();
        if (StringUtils.isEmpty(query)) {
            return;
        }
        switch (lastP[lastP.length - 1]) {
            case "chrp":
            case "architect":
                analysisIntentData(query);
                break;
            default:
                break;
        }
    }
}
