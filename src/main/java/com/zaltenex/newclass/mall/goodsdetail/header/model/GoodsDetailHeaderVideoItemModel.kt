package com.zaltenex.newclass.mall.goodsdetail.header.model

/** The video page of the goods detail header: the video and its cover picture. */
class GoodsDetailHeaderVideoItemModel(itemType: Int, val videoUrl: String?, coverUrl: String?) :
    GoodsDetailHeaderItemModel(itemType, coverUrl)
