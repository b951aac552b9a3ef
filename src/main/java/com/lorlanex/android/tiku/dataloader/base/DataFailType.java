/*
 * Names the ways a load can end without data, each with a fixed numeric code from 1 to 4, a fixed
 * text and a message callers may set. Enum constants are single shared instances, so that message
 * is seen by every user of the constant until the next setMessage replaces it.
 */
package com.lorlanex.android.tiku.dataloader.base;

/**
 * Why a load gave no data: an empty reply, a failed request, no network, or an unknown cause.
 */
public enum DataFailType {
    DATA_EMPTY(1, "暂无数据"),
    DATA_FAIL(2, "加载失败"),
    DATA_NO_NET(3, "网络未连接"),
    DATA_UNKNOWN(4, "未知错误");

    private final int code;
    private final String description;
    /** A message of the last failure of this kind (the server's, when it gave one). */
    private String message;

    /**
     * Code and description are fixed here; only message changes afterwards.
     */
    DataFailType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /** The same as getCode (the older generation's name). */
    public int getValue() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
