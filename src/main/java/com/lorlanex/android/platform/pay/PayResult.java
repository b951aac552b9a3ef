/*
 * Picks only resultStatus out of the raw string. It stays null for empty input, a missing part, or
 * braces in the wrong order.
 */
package com.lorlanex.android.platform.pay;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, as PayTask.pay gives it: "resultStatus={9000};memo={..};result={..}".
 * 9000 is paid, 8000 waits for confirmation, 6001 is cancelled.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                int start = part.indexOf('{');
                int end = part.lastIndexOf('}');
                // Example: "resultStatus={9000}" has { at 12 and } at 17, giving substring(13, 17)
                // = "9000".
                resultStatus = start >= 0 && end > start ? part.substring(start + 1, end) : null;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
