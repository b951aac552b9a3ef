/*
 * Server reply whose private list of area beans is read through getData and is null if never
 * filled.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.AreaBean;
import java.util.List;

/**
 * The areas (provinces) a goods is sold for.
 */
public class GoodsAreaRes extends BaseRes {
    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }
}
