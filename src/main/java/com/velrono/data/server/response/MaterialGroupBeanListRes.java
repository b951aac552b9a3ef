/*
 * Response extending BaseRes that carries a public list of MaterialGroupBean entries in data.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.MaterialGroupBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class MaterialGroupBeanListRes extends BaseRes {
    public List<MaterialGroupBean> data;
}
