/*
 * Entrance assessment paper screen built on the shared paper activity. It reads the category and
 * the home-jump flag from the intent, asks a presenter for the paper, and turns the returned
 * questions into wrappers for display. It posts the answers when the user submits. The presenter
 * is created on first load, replies through showPaper or onError, and is detached in onDestroy. A
 * successful submission opens the report screen, broadcasts a homework-submitted message with the
 * category id and closes this screen; leaving early can route to home depending on the intent
 * flag.
 */
package com.lorlanex.android.tiku.ui.assessment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.velrono.data.server.response.LongRes;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.activity.PaperActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperContract;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperPresenterImpl;
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 入学测试答题界面
 */
public class EntranceAssessmentPaperActivity extends PaperActivity implements EntranceAssessmentPaperContract.View {
    private EntranceAssessmentPaperContract.Presenter presenter;
    /**
     * Decides whether leaving sends the user home, and is passed on to the report screen.
     * readIntent overwrites it with the extra, which defaults to false when missing.
     */
    boolean jumpToHome = true;

    public static void start(Context context, int categorySsxId, long boxId, boolean isJumpToHome) {
        Intent intent = new Intent(context, EntranceAssessmentPaperActivity.class);
        intent.putExtra("extra_category_id", categorySsxId);
        // The box id travels as a string extra; readIntent in this class reads back only the
        // category id and the home flag.
        intent.putExtra("extra_box_id", String.valueOf(boxId));
        intent.putExtra("extra_is_jump_to_home", isJumpToHome);
        context.startActivity(intent);
    }

    @Override
    public void showPaper(@NotNull EntranceAssessmentPaper entranceAssessmentPaper) {
        paperId = entranceAssessmentPaper.getPaperId();

        List<Question> questionList = entranceAssessmentPaper.getQuestionList();
        List<Long> questionIdList = new ArrayList<>();

        // Null entries are skipped. Each other question gets a wrapper with no answers yet, stored
        // both in the ordered list and in the map keyed by question id.
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            if (question == null) {
                continue;
            }

            questionIdList.add(question.id);

            QuestionWrapper questionWrapper = new QuestionWrapper();
            questionWrapper.titleName = titleName;
            questionWrapper.questionId = question.id;
            questionWrapper.type = 0;
            questionWrapper.answers = new ArrayList<>();
            questionWrapper.topicTotalCount = questionList.size();
            // One-based position among wrappers already in the list, so skipped nulls leave no
            // gap: with questions [A, null, B] on an empty list, B gets 2.
            questionWrapper.startTopicIndex = questionWrappers.size() + 1;
            questionWrapper.setIsShowAnswer(isShowAnswer() ? 1 : 0);

            fillQuestionWrapper(question, questionWrapper);

            questionWrappers.add(questionWrapper);
            // If a question id repeats, the list keeps both wrappers but the map holds only the
            // later one.
            questionWrapperMap.put(questionWrapper.questionId, questionWrapper);
        }

        showQuestions();
        hideLoading();
        // The answering start time is taken once the questions are shown, and it is sent with the
        // submission.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onQuestionSelected(int position) {
        super.onQuestionSelected(position);
        // Show-answer is switched off after every question change and again in onPaperReady, so
        // the bottom bar never reveals answers during the assessment.
        bottomBar.setShowAnswerEnable(false);
    }

    @Override
    protected void submitPaper() {
        showLoading();

        // The timer stops and isSubmitting is raised before the request goes out.
        setTimerRunning(false);
        isSubmitting = true;
        String answerJsonList = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);
        ApiFactory.getInstance().getJApi().submitEnterSchoolTestPaper(
                UserHelper.getAuthorization(),
                categoryId,
                boxId,
                paperId,
                7,
                1,
                startTime,
                System.currentTimeMillis(),
                answerJsonList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LongRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view is hidden, isSubmitting is cleared and a
                        // message is shown so the user can submit again.
                        hideLoading();
                        isSubmitting = false;
                        YLog.error(EntranceAssessmentPaperActivity.this, " submitPaper onError ", e);
                        Toast.makeText(EntranceAssessmentPaperActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LongRes response) {
                        // If the screen is no longer active, the result is dropped and the loading
                        // view is left as it is.
                        if (!isActive()) {
                            return;
                        }

                        hideLoading();

                        // Only a successful response moves on. The report screen gets the paper
                        // id, the response's long data, the category and the home flag, then the
                        // event is posted and the screen finishes. A response that is not
                        // successful only hides loading.
                        if (response.isSuccessful()) {
                            EntranceAssessmentReportActivity.start(EntranceAssessmentPaperActivity.this,
                                    paperId,
                                    response.getData(),
                                    categoryId,
                                    jumpToHome);
                            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL)
                                    .put("extra_category_id", categoryId));
                            finish();
                        }
                    }
                });
    }
    @Override
    protected boolean isTimerEnabled() {
        // No countdown timer runs for this paper.
        return false;
    }

    @Override
    protected void showExitDialog() {
        final EntranceAssessmentPaperActivity activity = this;
        new CommonDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.tip_unalldone_exit)
                .setPositiveButton("确定", (dialog, which) -> {
                    activity.onExitConfirmed(dialog, which);
                })
             .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                  onCancelClicked(dialog, which);
             })
                .show();

    }


    @Override
    protected void onPaperReady() {
        super.onPaperReady();
        bottomBar.setShowAnswerEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only after loadPaper has run, so it may still be null here.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onError(@NotNull Throwable throwable) {
        // The error view is shown only when the status view exists; the error is logged either
        // way.
        if (mLoadingDataStatusView != null) {
            mLoadingDataStatusView.showErrorViewByThrowable(throwable);
        }

        YLog.error(this, " EntranceAssessmentPaperActivity onError ", throwable);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // categoryId falls back to 0 and jumpToHome to false when the extras are absent.
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        jumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", false);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        titleBar.setTitle("入学评测");
    }

    @Override
    protected void loadPaper() {
        // Created and attached once, then reused for any later load.
        if (null == presenter) {
            presenter = new EntranceAssessmentPaperPresenterImpl(ApiFactory.getInstance().getJApi());
            presenter.onAttach(this);
        }

        presenter.getEntranceAssessmentPaper(UserHelper.getAuthorization(), categoryId);
    }

    private void onExitConfirmed(CommonDialog dialog, int which) {
        finishWithHomeRedirect();
    }

    private void finishWithHomeRedirect() {
        if (jumpToHome) {
            AppRouter.startHomeActivity(this, false);
        }
        finish();
    }

    private static void onCancelClicked(CommonDialog dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected List<Pair<String, List<?>>> buildAnswerCardGroups(List<QuestionWrapper> data) {
        // The answer card sections come from grouping the wrappers by question type.
        return AnswerCardUtils.INSTANCE.groupByType(data);
    }

    @Override
    public boolean isAnswerCardEnabled() {
        return true;
    }
}
