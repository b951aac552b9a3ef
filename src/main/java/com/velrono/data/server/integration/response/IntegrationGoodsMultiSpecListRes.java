/*
 * Response wrapper exposing the specifications as a public list field, null until something
 * assigns it.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;

import java.util.List;

public class IntegrationGoodsMultiSpecListRes extends BaseRes {
    public List<IntegrationGoodsMultiSpecBean> data;
}
