/*
 * Checked exception carrying a server message that views display directly.
 */
package com.lorlanex.android.sso;

public class SSOException extends Exception {
    public SSOException(String message) {
        super(message);
    }
}
