/*
 * Response wrapper holding one study centre banner behind a getter only.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;

public class StudyCenterBannerRes extends BaseRes {
    private StudyCenterBannerBean data;

    public StudyCenterBannerBean getData() {
        return data;
    }
}
