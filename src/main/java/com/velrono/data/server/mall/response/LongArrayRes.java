/*
 * Holds a list of Long ids in a public field rather than behind a getter.
 */
package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class LongArrayRes extends BaseRes {
    public List<Long> data;
}
