package com.velrono.data.server.discover;

public interface IDiscoverApi {
}
