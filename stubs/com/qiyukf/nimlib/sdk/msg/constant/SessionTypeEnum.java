// Stand-in for the unserved Qiyu customer-service SDK: kind of a conversation.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    Ysf;

    /**
     * Ignores its argument and always gives Ysf; the NIM SDK looks up the constant whose own value
     * matches.
     */
    public static SessionTypeEnum typeOfValue(int value) {
        return Ysf;
    }

    public int getValue() {
        return ordinal();
    }
}
