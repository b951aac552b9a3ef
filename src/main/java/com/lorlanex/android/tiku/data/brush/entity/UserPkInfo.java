/*
 * A read-only holder of two counters filled by parsing; both stay 0 when the reply omits them.
 */
package com.lorlanex.android.tiku.data.brush.entity;

/** The user's challenge (PK) record in a category: how many were played and won. */
public class UserPkInfo {
    private int pkNum;
    private int winNum;

    public int getPkNum() {
        return pkNum;
    }

    public int getWinNum() {
        return winNum;
    }
}
