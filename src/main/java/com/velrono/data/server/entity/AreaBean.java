package com.velrono.data.server.entity;

public class AreaBean {
    public long id;
    public String name;
}
