/*
 * Pairs the server's last chapter exercise with the category it was loaded for and a
 * local-unfinished flag. HomeFragmentPresenter sets only the category and the record data.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes;

/** The home page's chapter-exercise card: the server's record and whether a local unfinished one exists. */
public class HomeChapterRecordModel {
    /**
     * The presenter leaves this false, so isContinue reports false until some caller sets it.
     */
    private boolean hasLocalRecord;
    private int categoryId;
    /**
     * Null when the reply had no data or the request failed; readers must check for null.
     */
    private UserLastChapterExerciseRes.DataBean data;

    public void setHasLocalRecord(boolean hasLocalRecord) {
        this.hasLocalRecord = hasLocalRecord;
    }

    /** Continuing means an unfinished exercise is stored on this device. */
    public boolean isContinue() {
        return hasLocalRecord;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public UserLastChapterExerciseRes.DataBean getData() {
        return data;
    }

    public void setRecordData(UserLastChapterExerciseRes.DataBean data) {
        this.data = data;
    }
}
