/*
 * Puts the code into the fixed failure text, so code 500 gives 操作失败（500） with full-width brackets.
 */
package com.lorlanex.android.account.util;

/**
 * What to tell the user when the user service refuses a request without a message of its own.
 */
public class RegisterResult {

    public static String getMessage(int code) {
        return "操作失败（" + code + "）";
    }
}
