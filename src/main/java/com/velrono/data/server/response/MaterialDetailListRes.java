/*
 * Response extending BaseRes that carries a public list of MaterialDetailBean entries in data.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.MaterialDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class MaterialDetailListRes extends BaseRes {
    public List<MaterialDetailBean> data;
}
