/*
 * Response extending BaseRes whose payload is a single GiftPosterInfo, held in the private data
 * field and reached through its getter and setter.
 */
package com.velrono.data.server.newgift.response;

import com.velrono.data.server.newgift.entity.GiftPosterInfo;
import com.lorlanex.android.platform.server.BaseRes;

public class GiftPosterInfoRes extends BaseRes {

    private GiftPosterInfo data;

    public GiftPosterInfo getData() {
        return data;
    }

    public void setData(GiftPosterInfo data) {
        this.data = data;
    }
}
