/*
 * Splits the text on ";" and keeps, for each known key, the text between its "={" and the last "}"
 * of that part; a null or empty input, or a missing key, leaves the matching fields null.
 */
package com.android.tiku.architect.alipay;

import android.text.TextUtils;

/**
 * The pay SDK's result text, "resultStatus={9000};result={...};memo={...}", split into its parts
 * (9000 is a successful payment).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Tested before "result" because "resultStatus" also starts with "result" and would
            // otherwise be stored as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // For "memo={ok}" the prefix "memo={" ends at index 6 and the last brace is at 8, giving
        // "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
