package com.velrono.data.server.entity;

public class AreaBean {
}
