/*
 * Response extending BaseRes whose payload is a single GiftEntranceInfo, held in the private data
 * field and reached through its getter and setter.
 */
package com.velrono.data.server.newgift.response;

import com.velrono.data.server.newgift.entity.GiftEntranceInfo;
import com.lorlanex.android.platform.server.BaseRes;

public class GiftEntranceInfoRes extends BaseRes {

    private GiftEntranceInfo data;

    public GiftEntranceInfo getData() {
        return data;
    }

    public void setData(GiftEntranceInfo data) {
        this.data = data;
    }
}
