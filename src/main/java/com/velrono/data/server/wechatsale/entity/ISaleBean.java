package com.velrono.data.server.wechatsale.entity;

public interface ISaleBean {
}
