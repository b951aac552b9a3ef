package com.velrono.data.server.mall.bean;

public class StrategyBean {
    private Long id;
    private int strategyTop;
    private int strategyType;

    public Long getId() {
        return id;
    }

    public int getStrategyTop() {
        return strategyTop;
    }

    public int getStrategyType() {
        return strategyType;
    }
}
