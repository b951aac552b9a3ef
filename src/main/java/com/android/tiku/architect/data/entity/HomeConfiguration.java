/*
 * Plain data holder with public fields for a configuration record: background URL, two timestamps,
 * a second category id, a status and a count held as a string.
 */
package com.android.tiku.architect.data.entity;

public class HomeConfiguration {
    public int id;
    public String bg_url;
    public long create_time;
    public long update_time;
    public long second_category;

    // status 授权状态
    public int status;
    // answer_num 今日已答题
    public String answer_num;

    //1.每日一练 2.章节联系 3.全真模拟 4.智能刷题 5.万人模考
    public static final int ON_EVERY_DAY_EXERCISE = 1;
    public static final int ON_CHAPTER_EXERCISE = 2;
    public static final int ON_QUETION_AND_MOCK = 3;
    public static final int ON_BRUSH_QUESTION = 4;
    public static final int ON_WAN_REN_MOCK_EXAM = 5;
    /**
     * Code 6 continues the numbering listed in the comment above.
     */
    public static final int ON_WRONG_QUESTION = 6;

}
