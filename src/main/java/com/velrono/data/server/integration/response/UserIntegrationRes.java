/*
 * Response wrapper whose public data field holds one points record; null until assigned.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.UserIntegration;

/** The user's points. */
public class UserIntegrationRes extends BaseRes {
    public UserIntegration data;
}
