/*
 * Only freeInterest can change after the object exists; all the other fields have getters only.
 */
package com.zaltenex.newclass.pay.data.entity;

/**
 * One instalment option: the stage count, what each stage and the whole cost, the server's tip on
 * it, and whether it is free of interest (set on the device from the free-interest offers).
 */
public class HBFQPayUnitInfo {
    private int stageCount;
    private double eachMoney;
    private double totalFee;
    private String result;
    private boolean freeInterest;

    public int getStageCount() {
        return stageCount;
    }

    public double getEachMoney() {
        return eachMoney;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getResult() {
        return result;
    }

    public boolean isFreeInterest() {
        return freeInterest;
    }

    /**
     * The flag stays false until set, and then the option shows the normal per-stage price text.
     */
    public void setFreeInterest(boolean freeInterest) {
        this.freeInterest = freeInterest;
    }
}
