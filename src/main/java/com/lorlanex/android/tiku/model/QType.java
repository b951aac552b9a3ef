/*
 * qtype 0 to 6 indexes the name array; any other number, negative ones included, gives "题目".
 */
package com.lorlanex.android.tiku.model;

/** The question types by number (qtype), with the name shown for each. */
public class QType {
    private static final String[] NAMES = {"单选题", "多选题", "不定项选择题", "判断题", "填空题", "简答题", "案例题"};

    public static String getQuestionTypeString(int qtype) {
        return qtype >= 0 && qtype < NAMES.length ? NAMES[qtype] : "题目";
    }
}
