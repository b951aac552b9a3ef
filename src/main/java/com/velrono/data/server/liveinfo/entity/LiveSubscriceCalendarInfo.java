/*
 * Holds the data for one calendar reminder about a live session: title, description, reminder and
 * end timestamps, a lead time in minutes, and two flags. It is a plain mutable holder with no
 * checks. getInsertTitle puts a fixed label in front of the stored title, while getTitle returns
 * the title unchanged.
 */
package com.velrono.data.server.liveinfo.entity;

public class LiveSubscriceCalendarInfo {
    private String title;
    private String description;
    private long reminderTime;
    private long endTime;
    private int previousMinutesval; // 分钟单位。
    /**
     * Neither constructor sets this flag, so it starts false until setHasHandle is called; it is
     * read back through isHandled.
     */
    private boolean isHasHandle;
    private boolean remind;

    public LiveSubscriceCalendarInfo() {
    }

    /**
     * This constructor leaves isHasHandle at false.
     */
    public LiveSubscriceCalendarInfo(String title, String description, long reminderTime, long endTime, int previousMinutesval, boolean remind) {
        this.title = title;
        this.description = description;
        this.reminderTime = reminderTime;
        this.endTime = endTime;
        this.previousMinutesval = previousMinutesval;
        this.remind = remind;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A null title still yields a string: the label followed by "null".
     */
    public String getInsertTitle() {
        return "示例学堂直播：" + title;
    }

    public int getPreviousMinutesval() {
        return previousMinutesval;
    }

    public boolean getRemind() {
        return remind;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHandled() {
        return isHasHandle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasHandle(boolean isHasHandle) {
        this.isHasHandle = isHasHandle;
    }

    public void setPreviousMinutesval(int previousMinutesval) {
        this.previousMinutesval = previousMinutesval;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
