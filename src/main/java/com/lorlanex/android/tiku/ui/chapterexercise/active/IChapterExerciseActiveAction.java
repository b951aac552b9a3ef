package com.lorlanex.android.tiku.ui.chapterexercise.active;

/**
 * 开始章节练习受控指令
 */
public interface IChapterExerciseActiveAction {

    /**
     * 设置答题卡是否可见
     */
    void setSheetVisible(boolean visible);

    /**
     * 练习完成时调用
     */
    void onExerciseFinished();
}
