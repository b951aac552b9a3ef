package com.zaltenex.newclass.mall.liveinfo.livedetail.header.model

/** One page of the live detail header: its view type (1: image) and picture. */
class LiveDetailHeaderVideoItemModel(val type: Int, val imageUrl: String?)
