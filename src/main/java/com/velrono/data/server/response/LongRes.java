package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * data is a primitive long, so it reads 0 when never set.
 */
public class LongRes extends BaseRes {
    private long data;

    public long getData() {
        return data;
    }
}
