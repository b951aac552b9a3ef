/*
 * Response wrapper holding a getter-only list of strategy beans.
 */
package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.mall.bean.StrategyBean;
import java.util.List;

public class StrategyRes extends BaseRes {
    private List<StrategyBean> data;

    public List<StrategyBean> getData() {
        return data;
    }
}
