package com.velrono.data.server.liveinfo.entity;

public class GoodsLiveDetailBean {
    public long id;
    public int isSubscribe;
    public long startTime;
    public long endTime;
}
