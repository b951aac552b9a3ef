/*
 * Carries the banner list under the JSON key data. Gson maps that key to a private field, which
 * callers read through getData.
 */
package com.lorlanex.android.tiku.data.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.Banner;

import java.util.List;

/** The reply of /mobile/v2/goods/getTikuBanner: the banners. */
public class TikuBannerRes extends BaseRes {
    @SerializedName("data")
    private List<Banner> data;

    /**
     * Null when the reply had no data key.
     */
    public List<Banner> getData() {
        return data;
    }
}
