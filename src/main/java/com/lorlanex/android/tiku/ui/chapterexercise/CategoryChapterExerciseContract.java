/*
 * Pairs a view that can reload its chapters or show an error with a presenter that resets a
 * category's chapter practice in a question box.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Chapter exercise by exam category: resetting a category's chapter practice. */
public interface CategoryChapterExerciseContract {

    interface CategoryChapterExerciseMvpView extends MvpView {
        void onError(Throwable e);

        void reloadChapter();
    }

    interface CategoryChapterExerciseMvpPresenter<V extends CategoryChapterExerciseMvpView> extends MvpPresenter<V> {
        /**
         * Ends in reloadChapter on success or in onError on failure.
         */
        void reset(long boxId, String passport, int categoryId);
    }
}
