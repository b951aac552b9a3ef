/*
 * Fixed set of question types, each pairing a display name with the integer typeValue that the
 * server sends as qtype, numbered 0 to 6 in declaration order.
 */
package com.android.res.app_res;

/**
 * Question types a flavour may offer for practice (typeValue is the server's qtype).
 */
public enum EnumQuestionType {
    SINGLE("单选题", 0),
    MULTI("多选题", 1),
    INDEFINITE("不定项选择题", 2),
    JUDGE("判断题", 3),
    BLANK("填空题", 4),
    SHORT_ANSWER("简答题", 5),
    CASE("案例题", 6);

    public final String typeName;
    public final int typeValue;

    EnumQuestionType(String typeName, int typeValue) {
        this.typeName = typeName;
        this.typeValue = typeValue;
    }
}
