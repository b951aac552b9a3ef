/*
 * Shows the current category's challenge screen: a text view titled with the category name, with a
 * start button layered at its bottom. On creation the presenter is attached and asked for the
 * user's PK record. That record comes back through showUserPkInfo and is appended as a count line,
 * and failures from either path go to onError and are appended too. The start button fetches a
 * round straight from JApi on the io scheduler. On success it opens ChallengePkExerciseActivity
 * with the round's homework and the opponent's answers; otherwise it appends a no-opponent line.
 */
package com.lorlanex.android.tiku.ui.challengequestions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.brush.entity.UserPkInfo;
import com.lorlanex.android.tiku.model.CategoryModel;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.challengequestions.exercise.ChallengePkExerciseActivity;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeHomeContract;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeHomePresenterImpl;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The challenge (挑战) entry of the current exam category: the user's challenge record in it. */
public class ChallengeHomeActivity extends BaseActivity implements ChallengeHomeContract.View {
    /**
     * Built with the shared JApi from ApiFactory as soon as the activity object exists. It has no
     * view until onAttach in onCreate and is detached again in onDestroy.
     */
    private final ChallengeHomeContract.Presenter presenter = new ChallengeHomePresenterImpl(ApiFactory.getInstance().getJApi());
    private TextView view;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChallengeHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new TextView(this);
        view.setText("挑战 " + EduPrefStore.getInstance().getCategoryName(this));
        setContentView(view);
        Button pk = new Button(this);
        pk.setText("开始挑战");
        pk.setOnClickListener(v -> startPk());
        // Added on top of the text view rather than replacing it. The two -2 values are
        // wrap-content width and height, so the button keeps its own size at the bottom centre.
        addContentView(pk, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Attached before the load so the record's callback has a view to deliver to.
        presenter.onAttach(this);
        presenter.loadUserPkInfo(UserHelper.getAuthorization(), CategoryModel.create(this).getCategoryId());
    }

    /** Asks for a round of the category with an opponent's answers and starts the PK on it. */
    private void startPk() {
        // The category id is read again at click time, and the same id goes to the round request
        // and to the exercise screen, so both refer to one category.
        int categoryId = CategoryModel.create(this).getCategoryId();
        ApiFactory.getInstance().getJApi().getPkHomework(UserHelper.getAuthorization(), categoryId, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(round -> {
                    // The reply arrives on the main thread after the network call; if the screen
                    // has gone meanwhile, nothing is shown or started.
                    if (!isActive()) return;
                    if (round.isSuccessful()) ChallengePkExerciseActivity.start(this, round.getHomework(), round.getOpPkAnswerInfo(), categoryId, 0,
                            EduPrefStore.getInstance().getCategoryName(this));
                    else view.append("\n暂无对手");
                }, this::onError);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUserPkInfo(UserPkInfo userPkInfo) {
        // Appended rather than set, so the title line stays and the record follows it; each call
        // adds another line.
        view.append("\n已挑战 " + userPkInfo.getPkNum() + " 次，胜 " + userPkInfo.getWinNum() + " 次");
    }

    @Override
    public void onError(Throwable throwable) {
        view.append("\n" + throwable.getMessage());
    }
}
