/*
 * Read-only holder: six private fields reached only through getters, with no setters or logic.
 */
package com.velrono.data.server.mall.bean;

public class StrategyBean {
    /**
     * A boxed Long, so getId can return null when no id was set, and unboxing that to long throws.
     */
    private Long id;
    private int strategyTop;
    private int strategyType;
    private String name;
    private String strategyBelongExam;
    private int strategySortNum;

    public Long getId() {
        return id;
    }

    public int getStrategyTop() {
        return strategyTop;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public String getName() {
        return name;
    }

    public String getStrategyBelongExam() {
        return strategyBelongExam;
    }

    public int getStrategySortNum() {
        return strategySortNum;
    }
}
