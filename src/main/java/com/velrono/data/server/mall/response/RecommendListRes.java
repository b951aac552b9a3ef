/*
 * Response wrapper whose entries each carry only a long id read through a getter; an unset id
 * reads as 0.
 */
package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class RecommendListRes extends BaseRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
