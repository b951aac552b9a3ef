/*
 * Response wrapper exposing the entries as a public list field, which stays null until something
 * assigns it.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;

import java.util.List;

/** A page of the points history. */
public class IntegrationCoastInfoListRes extends BaseRes {
    public List<IntegrationCoastInfo> data;
}
