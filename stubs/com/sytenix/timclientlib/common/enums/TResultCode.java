// Stand-in for the unserved in-house online-service library (timclientlib): result codes, each with a description to format.
package com.sytenix.timclientlib.common.enums;

public enum TResultCode {
    FAILED(-1, "失败: %s");

    private final int code;
    private final String description;

    TResultCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }
    public String getDescription() { return description; }
}
