/*
 * Response base; success needs the JSON "status" object present with code 0.
 */
package com.android.tiku.architect.data.response;

import com.google.gson.annotations.SerializedName;

public class BaseRes {
    @SerializedName("status")
    public Status mStatus;

    public boolean isSuccessful() {
        return mStatus != null && mStatus.code == 0;
    }
}
