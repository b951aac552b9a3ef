/*
 * Response wrapper exposing evaluation beans as a public list field.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.EvaluateBean;
import java.util.List;

public class GoodsEvaluateListRes extends BaseRes {
    public List<EvaluateBean> data;
}
