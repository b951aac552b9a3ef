package com.velrono.data.server;

public interface IServerApi {
}
