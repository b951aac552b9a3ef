/*
 * Response extending BaseRes whose payload is a list of StudyCenterBannerBean entries, kept in the
 * private data field and reached only through its getter and setter.
 */
package com.velrono.data.server.discover.response;

import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class DiscoverRecommendActivityRes extends BaseRes {


    private List<StudyCenterBannerBean> data;

    public List<StudyCenterBannerBean> getData() {
        return data;
    }

    public void setData(List<StudyCenterBannerBean> data) {
        this.data = data;
    }
}
