/*
 * Response wrapper carrying a list of boxed Long ids behind a getter only.
 */
package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class GoodsGroupIdListRes extends BaseRes {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }
}
