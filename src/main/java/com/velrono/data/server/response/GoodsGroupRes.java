/*
 * data is both public and behind a getter; both give the same list object.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import java.util.List;

public class GoodsGroupRes extends BaseRes {
    public List<GoodsGroupListBean> data;


    public List<GoodsGroupListBean> getData() {
        return data;
    }
}
