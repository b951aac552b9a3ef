/*
 * Adds no fields, so callers read only what BaseRes itself carries.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;

public class NotifyCreditTaskRes extends BaseRes {
}
