/*
 * Wraps one question-page event as a QuestionMessage.Type, which the constructor stores in a
 * public field.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description: 操作题目的消息
 */
public class QuestionMessage extends BaseMessage {

    public enum Type{
        bottom_show_answer, //点击关闭自动显示答案，底部显示，用于重新打开该开关
        more_auto_show_answer,
        QUESTION_FINISH
    }

    public Type type;

    public QuestionMessage(Type type) {
        this.type = type;
    }
}
