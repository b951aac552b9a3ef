package com.velrono.data.server.msgcenter;

public interface IMsgCenterApi {
}
