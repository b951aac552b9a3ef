/*
 * Carries only the goods id, a public field set directly.
 */
package com.zaltenex.newclass.pay.data.entity;

/** A goods of an order to be made, as the order confirm screen uploads it. */
public class OrderUploadGoodsInfo {
    public long goodsId;
}
