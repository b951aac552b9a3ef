/*
 * Extends the exercise loader so that the teaching-material id is resolved before the questions
 * are fetched. It then reuses the parent's load for threading and for delivering the result to the
 * view.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;

import rx.Observable;

/** Loads the daily practice of a day (num questions); without a teaching material it takes the category's first. */
public class DayExerciseHomeWorkGetPresenterImpl<V extends HomeworkGetContract.View> extends HomeWorkGetPresenterImpl<V> {
    private final ITikuApi tikuApi;

    public DayExerciseHomeWorkGetPresenterImpl(JApi jApi, ITikuApi tikuApi) {
        super(jApi);
        this.tikuApi = tikuApi;
    }

    public void getDayExerciseHomework(String token, int categoryId, int secondCategoryId, long techId, Long dateTime, int userGrade, int num) {
        // A positive techId is used as it is; otherwise the category's material list is loaded and
        // its first id is taken. For example, techId 0 with an empty list yields 0L.
        Observable<Long> tech = techId > 0 ? Observable.just(techId) : tikuApi.loadMaterialList(token, categoryId)
                .map(res -> res.data == null || res.data.isEmpty() ? 0L : (long) res.data.get(0).id);
        load(tech.flatMap(id -> jApi.getDayExerciseHomework(token, categoryId, secondCategoryId, id, dateTime, userGrade, num)));
    }
}
