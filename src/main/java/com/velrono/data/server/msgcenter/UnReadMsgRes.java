/*
 * Wraps one count; DataBean itself implements Serializable, so it can be put in an Android Bundle.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;

public class UnReadMsgRes extends BaseRes {
    public DataBean data;

    public static class DataBean implements Serializable {
        /** Unread messages in all. */
        public int total;
    }
}
