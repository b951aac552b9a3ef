package com.velrono.data.server.entity;

/**
 * The detail of a goods group; contentHtml is made on the device from content.
 */
public class GoodsGroupDetailBean {
    public int id;
    public String goodsVideo;
    public String goodsPic;
    public String bigPic1;
    public String bigPic2;
    public String bigPic3;
    public String name;
    public String content;
    public String contentHtml;
    private GoodsActivity goodsActivity;

    public GoodsActivity getGoodsActivity() {
        return goodsActivity;
    }
}
