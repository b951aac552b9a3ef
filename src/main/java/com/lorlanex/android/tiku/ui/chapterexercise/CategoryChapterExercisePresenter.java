/*
 * Resets chapter practice by first picking a book id from local storage, then calling JApi on the
 * io scheduler and handling the reply on the main thread. The subscription is held in the base
 * presenter's composite subscription. Both callbacks check isActive before touching the view.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Materiale;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Clears the user's chapter practice of a question box (JApi resetChapterPractice) for the first
 * teaching book stored for the category, then has the view reload its chapters.
 */
public class CategoryChapterExercisePresenter<V extends CategoryChapterExerciseContract.CategoryChapterExerciseMvpView>
        extends BaseMvpPresenter<V> implements CategoryChapterExerciseContract.CategoryChapterExerciseMvpPresenter<V> {
    private final JApi jApi;

    public CategoryChapterExercisePresenter(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void reset(long boxId, String passport, int categoryId) {
        List<Materiale> books = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
        // With a null list or no stored book for the category, bookId is 0 and the request is
        // still sent. Otherwise only the first stored book counts: books [12, 15] send 12.
        long bookId = books != null && !books.isEmpty() ? books.get(0).getId() : 0;
        getCompositeSubscription().add(jApi.resetChapterPractice(boxId, passport, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A reply that arrives after the view is gone is dropped.
                    if (!isActive()) {
                        return;
                    }
                    if (res.isSuccessful()) {
                        getMvpView().reloadChapter();
                    } else {
                        // A server-side failure is wrapped in HqException with the server message,
                        // so the view handles it the same way as a network error.
                        getMvpView().onError(new HqException(res.getMessage()));
                    }
                }, e -> {
                    if (isActive()) {
                        getMvpView().onError(e);
                    }
                }));
    }
}
