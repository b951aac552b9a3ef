/*
 * Shared response base. The status accessors fall back to code -1 and a null message when the
 * block is absent, and getHqException wraps those values so a failed reply can go down an error
 * path.
 */
package com.lorlanex.android.platform.server;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.entity.Status;

/**
 * Base of the app-API responses: a status block whose code 0 means success.
 */
public class BaseRes {
    @SerializedName("status")
    public Status mStatus;

    public boolean isSuccessful() {
        // A missing status block counts as failure.
        return mStatus != null && mStatus.code == 0;
    }

    public int getStatusCode() {
        return mStatus != null ? mStatus.code : -1;
    }

    public String getMessage() {
        return mStatus != null ? mStatus.msg : null;
    }

    public HqException getHqException() {
        return new HqException(getStatusCode(), getMessage());
    }
}
