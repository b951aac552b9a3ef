/*
 * A login failure carrying a server or HTTP code, its message and, optionally, a MsgInfo to show
 * the user.
 */
package com.sylera.user.exception;

import com.sylera.user.entity.MsgInfo;

public class LoginException extends Exception {

    private MsgInfo msgInfo;
    private int errorCode;
    private String errorMessage;

    public LoginException(int code, String error) {
        super(code + "-" + error);
        errorCode = code;
        errorMessage = error;
    }

    public LoginException(int code, String error, MsgInfo msgInfo) {
        this(code, error);
        this.msgInfo = msgInfo;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns only the bare error text. For code 1001 and error "x", the super message is
     * "1001-x", but this method returns "x".
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }
}
