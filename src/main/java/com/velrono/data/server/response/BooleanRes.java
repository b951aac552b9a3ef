/*
 * data is a primitive, so it reads false when never set.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class BooleanRes extends BaseRes {
    public boolean data;
}
