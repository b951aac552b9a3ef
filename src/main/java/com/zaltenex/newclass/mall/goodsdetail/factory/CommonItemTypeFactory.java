package com.zaltenex.newclass.mall.goodsdetail.factory;

/** Base of the item-type factories of the goods detail lists: a row's view type is its layout id. */
public class CommonItemTypeFactory {
}
