/*
 * Pulls the resultStatus value out of a payment result string of key={value} parts joined by
 * semicolons. The constructor does all the parsing once, and the getter only returns what it kept.
 */
package com.zaltenex.ghost.thirdsdk.alipay;

/**
 * Reads the result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResultParser {

    private String resultStatus;

    public PayResultParser(String payResult) {
        if (payResult == null) {
            return;
        }
        // Parts without '=' are skipped, and when resultStatus appears more than once the last one
        // wins.
        for (String part : payResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Strips one pair of outer braces, so {9000} becomes 9000. A value missing either
            // brace is kept as it is, only trimmed.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }

    /** 9000 paid, 8000 being processed, 6001 cancelled; null when the string has none. */
    public String getResultStatus() {
        return resultStatus;
    }
}
