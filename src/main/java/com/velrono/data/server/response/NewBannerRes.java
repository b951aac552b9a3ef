package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.NewBanner;
import java.util.List;

/**
 * Response wrapper exposing banners as a public list field.
 */
public class NewBannerRes extends BaseRes {
    public List<NewBanner> data;
}
