/*
 * Runs wrong-question practice on top of BaseExerciseActivity, with no countdown. start packs
 * category, box, tech, object, filter, title and count extras into the intent. parseIntent fixes
 * the name and sets exercise type 5. Both the first load and any reload go through onInitData to
 * the question-destroy presenter, so no saved progress is restored.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.QuestionDestroyPresenterImpl;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.IFixTransactionTooLarge;

public class WrongQuestionExerciseActivity extends BaseExerciseActivity implements IFixTransactionTooLarge {

    public static void start(Activity activity, int categoryId, long boxId, long techId, int objId, int objType, int questionType, String title, int questionNum) {
        Intent intent = new Intent(activity, WrongQuestionExerciseActivity.class);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_box_id", boxId);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_obj_id", objId);
        intent.putExtra("extra_obj_type", objType);
        intent.putExtra("extra_question_type", questionType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_question_num", questionNum);
        activity.startActivity(intent);
    }

    @Override
    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createGetPresenter() {
        // Unlike the day exercise presenter, this one is built with only the J API client.
        return new QuestionDestroyPresenterImpl<>(ApiFactory.getInstance().getJApi());
    }

    @Override
    protected boolean supportsCountdown() {
        // Disables the base class countdown for this exercise type.
        return false;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exerciseName = "错题本";
        exerciseType = 5;
    }

    @Override
    protected void onInitData() {
        // exerciseType (5) goes in the argument slot where ChapterExerciseActivity passes its mode
        // extra, and getQuestionTypeFilter narrows the question types.
        homeworkGetPresenter.getHomework(UserHelper.getAuthorization(),
                categoryId, techId, objId,
                objType, getQuestionTypeFilter(), exerciseType, questionNum);
    }

    @Override
    protected int getStatType() {
        return 7;
    }

    @Override
    protected void loadExerciseData() {
        // Reloading repeats the initial request rather than reading any stored record.
        onInitData();
    }

    @Override
    protected void updateShareState() {
        super.updateShareState();
        // Sets the wrong-question title after the base share state is applied.
        titleView.initExercise(getString(com.lorlanex.android.tiku.R.string.wrong_exercise));
    }
}
