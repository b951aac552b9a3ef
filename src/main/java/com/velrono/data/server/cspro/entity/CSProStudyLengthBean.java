/*
 * Mutable holder of study-time figures: a display string, the real study and tk lengths, planned
 * and average times, and a plan flag, each with its own getter and setter.
 */
package com.velrono.data.server.cspro.entity;

public class CSProStudyLengthBean {
    /**
     * Display text kept apart from the numeric lengths; setting one never updates the other.
     */
    private String showTime;
    private long realStudyLength;
    private long realTkLength;
    private long planTime;
    /**
     * Plan flag stored as an int, not a boolean; the class gives its values no meaning.
     */
    private int hasPlan;
    private long avgStudyTime;

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public long getRealStudyLength() {
        return realStudyLength;
    }

    public void setRealStudyLength(long realStudyLength) {
        this.realStudyLength = realStudyLength;
    }

    public long getRealTkLength() {
        return realTkLength;
    }

    public void setRealTkLength(long realTkLength) {
        this.realTkLength = realTkLength;
    }

    public long getPlanTime() {
        return planTime;
    }

    public void setPlanTime(long planTime) {
        this.planTime = planTime;
    }

    public int getHasPlan() {
        return hasPlan;
    }

    public void setHasPlan(int hasPlan) {
        this.hasPlan = hasPlan;
    }

    public long getAvgStudyTime() {
        return avgStudyTime;
    }

    public void setAvgStudyTime(long avgStudyTime) {
        this.avgStudyTime = avgStudyTime;
    }
}
