/*
 * Adds the video, pictures, text and activity to the list bean's fields.
 */
package com.velrono.data.server.entity;

/**
 * The detail of a goods group: the group (id, name, prices, free) with its pictures, video and
 * introduction; contentHtml is made on the device from content.
 */
public class GoodsGroupDetailBean extends GoodsGroupListBean {
    public String goodsVideo;
    public String goodsPic;
    public String bigPic1;
    public String bigPic2;
    public String bigPic3;
    public String content;
    public String contentHtml;
    /**
     * Activity info; it is null when not filled, so callers must check it first.
     */
    private GoodsActivity goodsActivity;

    public GoodsActivity getGoodsActivity() {
        return goodsActivity;
    }
}
