package com.velrono.data.server;

public interface CommonMvpView {
}
