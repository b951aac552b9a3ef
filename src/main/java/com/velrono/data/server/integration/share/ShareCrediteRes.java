/*
 * Response wrapper for a share reward; data and its credit are private with getters only, so
 * callers cannot change them.
 */
package com.velrono.data.server.integration.share;

import com.lorlanex.android.platform.server.BaseRes;

public class ShareCrediteRes extends BaseRes {

    private ShareCredit data;

    public ShareCredit getData() {
        return data;
    }

    public static class ShareCredit {
        /** Points the share earned. */
        private int credit;

        public int getCredit() {
            return credit;
        }
    }
}
