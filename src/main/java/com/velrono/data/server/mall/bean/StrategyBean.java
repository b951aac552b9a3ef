package com.velrono.data.server.mall.bean;

public class StrategyBean {
}
