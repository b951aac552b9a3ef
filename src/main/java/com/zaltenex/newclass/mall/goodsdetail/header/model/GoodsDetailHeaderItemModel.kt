package com.zaltenex.newclass.mall.goodsdetail.header.model

/** A page of the goods detail header: its view type (1: image, 2: video) and picture. */
open class GoodsDetailHeaderItemModel(val itemType: Int, val url: String?)
