/*
 * Reads Alipay's authorisation answer map once, in the constructor. It keeps resultStatus as given
 * and parses the "result" string for result_code and auth_code; the getters then only return what
 * was parsed.
 */
package com.zaltenex.newclass.pay.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus, and in result the pairs "k=v&k=v" of which
 * result_code and auth_code are read (removeBrackets drops the quotes around their values).
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        resultStatus = rawResult != null ? rawResult.get("resultStatus") : null;
        String result = rawResult != null ? rawResult.get("result") : null;
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                // The split is at the first '=', so a value that contains '=' is kept whole; a
                // pair with no '=' is skipped.
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String value = pair.substring(eq + 1);
                // For example "\"200\"" becomes "200"; a lone quote character is left as it is,
                // because at least two characters are needed.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                String key = pair.substring(0, eq);
                // Other keys are ignored, and a key that comes twice keeps its last value.
                if (key.equals("result_code")) {
                    resultCode = value;
                } else if (key.equals("auth_code")) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
