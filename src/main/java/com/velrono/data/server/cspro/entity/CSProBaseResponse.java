/*
 * Wraps a server reply as a generic data payload plus a status, and turns that status into message
 * text, a code, a success test or an HqException; with no status the message is "unknown error!"
 * and the code 0.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.exception.HqException;

public class CSProBaseResponse<T> {
    @SerializedName("status")
    public CSProStatus mStatus;

    private T data;

    public String getMessage() {
        if (mStatus != null) {
            return mStatus.msg + "(" + mStatus.code + ")";
        }
        return "unknown error!";
    }

    public String getMessageWithoutCode() {
        if (mStatus != null) {
            return mStatus.msg;
        }
        return "unknown error!";
    }

    public int getStatusCode() {
        if (mStatus != null) {
            return mStatus.code;
        }
        return 0;
    }

    public T getData() {
        return data;
    }

    public HqException getHqException() {
        return new HqException(getStatusCode(), getMessage());
    }

    /**
     * Checks mStatus itself rather than getStatusCode(), so a missing status fails here even
     * though its code reads as 0.
     */
    public boolean isSuccessful() {
        return mStatus != null && mStatus.code == 0;
    }

    public void setData(T data) {
        this.data = data;
    }

}
