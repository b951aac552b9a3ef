/*
 * checkChapterAllDone sends the question count and the done question ids as a single string, along
 * with passport, techId, boxId, objId and objType. The view gets the parsed
 * CheckChapterAllDoneBean, or the Throwable when the check fails.
 */
package com.lorlanex.android.tiku.ui.report.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.ui.report.response.entity.CheckChapterAllDoneBean;

/** Whether a chapter exercise finished its chapter. */
public interface ChapterCheckAllDoneContract {
    interface View extends MvpView {
        void onCheckAllQuestionDoneSuccess(CheckChapterAllDoneBean checkChapterAllDoneBean);

        void onCheckAllQuestionDoneFailed(Throwable throwable);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void checkChapterAllDone(int questionCount, String passport, long techId, long boxId, long objId, int objType,
                                 String doneQuestionIds);
    }
}
