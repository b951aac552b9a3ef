/*
 * Write-only holder: goodsId can be set, but this class has no getter for it.
 */
package com.velrono.data.server.cspro.entity;

/**
 * Reminder settings of a goods; goodsId is filled in on the device.
 */
public class NoticeSettingBean {
    private int goodsId;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
