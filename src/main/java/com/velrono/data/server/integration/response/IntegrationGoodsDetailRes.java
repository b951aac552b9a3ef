/*
 * Response wrapper whose public data field holds one detail bean; it is null until assigned.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;

public class IntegrationGoodsDetailRes extends BaseRes {
    public IntegrationCourseDetailBean data;
}
