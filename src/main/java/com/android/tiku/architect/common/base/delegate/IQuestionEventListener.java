package com.android.tiku.architect.common.base.delegate;

/**
 * 题目页面事件监听接口
 */

public interface IQuestionEventListener {
    /**
     * 当题目切换时调用
     * @param question_id 题目id
     */
    void onQuestionSwitched(long question_id);

    /**
     * 当题目被刷新时调用
     * @param question_id 题目id
     */
    void onQuestionRefreshed(long question_id);

}
