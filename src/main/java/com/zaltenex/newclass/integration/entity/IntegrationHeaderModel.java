/*
 * Immutable pair of the user's points and the banner list for the points screen's header, fixed in
 * the constructor. Either value may be null, because nothing here checks them, so readers test
 * before use.
 */
package com.zaltenex.newclass.integration.entity;

import com.velrono.data.server.integration.entity.UserIntegration;
import com.velrono.data.server.study.entity.NewBannerBean;

import java.util.List;

/** The head of the points screen: the user's points and the banners (null when there are none). */
public class IntegrationHeaderModel {
    private final UserIntegration userIntegration;
    private final List<NewBannerBean> bannerBeanList;

    public IntegrationHeaderModel(UserIntegration userIntegration, List<NewBannerBean> bannerBeanList) {
        this.userIntegration = userIntegration;
        this.bannerBeanList = bannerBeanList;
    }

    public UserIntegration getUserIntegration() {
        return userIntegration;
    }

    public List<NewBannerBean> getBannerBeanList() {
        return bannerBeanList;
    }
}
