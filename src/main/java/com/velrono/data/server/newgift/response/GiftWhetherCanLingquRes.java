/*
 * Declares no fields; callers get only what BaseRes carries.
 */
package com.velrono.data.server.newgift.response;

import com.lorlanex.android.platform.server.BaseRes;

public class GiftWhetherCanLingquRes extends BaseRes {
}
