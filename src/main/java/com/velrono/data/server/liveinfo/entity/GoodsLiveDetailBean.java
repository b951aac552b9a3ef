package com.velrono.data.server.liveinfo.entity;

public class GoodsLiveDetailBean {
}
