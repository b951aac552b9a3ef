package com.lorlanex.android.tiku.activity.exercise.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.ActivitiesStack;
import com.lorlanex.android.tiku.activity.exercise.BaseExerciseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseActiveAction;
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork;
import com.lorlanex.android.tiku.ui.report.ChapterExerciseReportActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.FixTransactionTooLargeExceptionViewPager;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

/**
 * Chapter practice that saves progress locally and can resume from it, clearing the record once
 * the chapter is submitted or finished.
 */
public class ChapterExerciseActivity extends BaseExerciseActivity {
    private static final String EXTRA_CHAPTER_EXERCISE_PARAMS = "chapter_exercise_params";
    private static final String EXTRA_HAS_EXERCISE_RECORD = "extra_has_exercise_record";
    private static final String TAG = "ChapterExerciseActivity";
    protected ChapterExerciseParams exerciseParams;
    private int mode;
    private boolean hasExerciseRecord;

    private boolean chapterActive = false;

    /**
     * Tells the home screen to reload the chapter record for this paper and category after any
     * save or delete.
     */
    private void sendRecordRefresh() {
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.HOME_CHAPTER_RECORD_REFRESH)
                .put("extra_paper_id", objId)
                .put("extra_category_id", categoryId));
    }

    public static void start(Context context, long boxId, int categoryId, long techId, int objId, int objType,
                             int mode, int questionType, int questionNum, String title, ChapterExerciseParams param, boolean hasExerciseRecord) {
        Intent intent = new Intent(context, ChapterExerciseActivity.class);
        intent.putExtra("extra_box_id", boxId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_obj_id", objId);
        intent.putExtra("extra_obj_type", objType);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_question_type", questionType);
        intent.putExtra("extra_question_num", questionNum);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CHAPTER_EXERCISE_PARAMS, param);
        intent.putExtra(EXTRA_HAS_EXERCISE_RECORD, hasExerciseRecord);
        context.startActivity(intent);
    }

    private void clearRecord() {
        if(savedRecord != null) {
            // Nothing is deleted when no record was loaded or saved, but the refresh is still
            // posted.
            ChapterOrPaperExerciseRecordStorage.getInstance().delete(savedRecord);
            YLog.info(this, "keepon " + TAG + " deleteChapterOrPaperExerciseRecord  " + describeIds());
        }
        sendRecordRefresh();
    }

    @Override
    public void onSubmitHomeworkSuccess(@NotNull SubmitHomework submitHomework) {
        // The record is cleared before the base class runs, which may open the report and leave
        // this screen.
        EduPrefStore.getInstance().setChapterExerciseSubmitted(this, true);
        clearRecord();
        super.onSubmitHomeworkSuccess(submitHomework);
    }

    @Override
    protected void onExerciseFinished() {
        super.onExerciseFinished();
        clearRecord();
    }

    @Override
    protected void onPostLoad() {
        YLog.info(this, "keepon handleSaveRecord ");

        if(exerciseParams != null) {
            // Progress is synced to the server before the local record is written.
            MyIntentService.syncChapterExercise(this, exerciseParams);
        }

        // Snapshots the current page, the answers and the elapsed time so a later load can resume
        // at that question.
        ChapterHomeworkRecord record = new ChapterHomeworkRecord(objId, boxId, techId, viewPager.getCurrentItem(), homework, getElapsedTime());
        // Passing the previous record lets the local row be updated instead of duplicated.
        savedRecord = record.getChapterExerciseRecordLocal(savedRecord);

        ChapterOrPaperExerciseRecordStorage.getInstance().save(savedRecord);
        sendRecordRefresh();
    }

    @Override
    protected void loadExerciseData() {
        try {
            // The "0" is a fixed key part; a failed query leaves savedRecord as it was and falls
            // back to a fresh load.
            savedRecord = ChapterOrPaperExerciseRecordStorage.getInstance().query(UserHelper.getUserId() + "", boxId + "", "0", objId + "");
        } catch (Exception e) {
            YLog.error(this, " " + TAG + " handleDataOrRecord ", e);
        }

        ChapterHomeworkRecord exerciseRecord = null;
        if (savedRecord != null) {
            exerciseRecord = ChapterHomeworkRecord.fromJson(savedRecord.getRecordJson());
            String msg = "ChapterExerciseActivity get chapterExerciseRecord " + describeIds();
            if (exerciseRecord != null) {
                msg += " index=" + exerciseRecord.index;
            }
            YLog.info(this, msg);
        }
        // resume from the saved record only when the caller says one exists
        if(hasExerciseRecord && exerciseRecord != null && exerciseRecord.hasRecord(objId)) {
            homeworkRecord = exerciseRecord;
            restoreHomeworkRecord();
        } else {
            onInitData();
        }
    }

    @Override
    protected void onQuestionPageSelected(int position) {
        super.onQuestionPageSelected(position);
        // Skipped when the chapter activity task is running.
        if(!chapterActive && questionWrappers != null) {
            int finishCount = 0;
            for(QuestionWrapper wrapper : questionWrappers) {
                if(wrapper.hasAnswers()) {
                    finishCount ++;
                }
            }
            Activity topActivity = ActivitiesStack.getInstance().getTopActivity();
            // Five finished questions is the threshold both for marking activation and for showing
            // the sheet on the top screen.
            if(finishCount >= 5) {
                EduPrefStore.getInstance().setChapterExerciseActivated(true);
            }
            if(topActivity instanceof IChapterExerciseActiveAction) {
                ((IChapterExerciseActiveAction)topActivity).setSheetVisible(finishCount >= 5);
            }
            if(topActivity instanceof IChapterExerciseClickIntercept) {
                ((IChapterExerciseClickIntercept)topActivity).onExercisePageChanged(this);
            }
            YLog.info(this, TAG + " onPageChanged  finishCount=" + finishCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefUtils.markChapterExerciseOpened(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // With the pager's own state saving turned off, progress is written to the record here so
        // it survives the activity being recreated.
        if(needsTransactionFix()) {
            onPostLoad();
            YLog.info(this, "keepon onSaveInstanceState handleSaveRecord");
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exerciseParams = intent.getParcelableExtra(EXTRA_CHAPTER_EXERCISE_PARAMS);
        // Mode defaults to 2 and is sent as the exercise type when questions are fetched.
        mode = intent.getIntExtra("extra_mode", 2);
        startTime = System.currentTimeMillis();
        exerciseName = "章节练习";
        exerciseType = 1;
        hasExerciseRecord = intent.getBooleanExtra(EXTRA_HAS_EXERCISE_RECORD, false);
        // Active only when the local flag is set and the stored task is still reported as active.
        chapterActive = EduPrefStore.getInstance().isChapterExerciseActive(this) && TaskNetwork.Companion.isTaskActive(EduPrefStore.getInstance().getChapterActiveTask());
        YLog.info(this, "keepon initIntentParams isChapterExerciseActive " + chapterActive + " mObjType="+objType);
    }

    @Override
    protected void initHomework() {
        super.initHomework();
        // Large pager state can exceed the binder transaction limit, so the pager stops saving its
        // state when the workaround applies.
        viewPager.setSaveEnabled(!needsTransactionFix());
    }

    @Override
    protected void onInitData() {
        homeworkGetPresenter.getHomework(UserHelper.getAuthorization(), categoryId,
                techId, objId, objType, getQuestionTypeFilter(), mode, questionNum);
    }

    @Override
    protected int getStatType() {
        return 5;
    }

    @Override
    protected int getSubmitType() {
        return 2;
    }

    @Override
    protected int getReportType() {
        return 2;
    }

    @Override
    protected void updateShareState() {
        super.updateShareState();
        titleView.initExercise(getString(com.lorlanex.android.tiku.R.string.chapter_exercise));
    }

    @Override
    protected void openReport(@NotNull SubmitHomework submitHomework) {
        // The report heading is "first > third" when a third category exists, the first alone
        // otherwise, and empty without params.
        String desc = "";
        boolean isVip = false;
        if(exerciseParams != null) {
            String firstSecondCategory = exerciseParams.getFirstSecondCategory();
            String thirdCategory = exerciseParams.getThirdCategory();
            desc = firstSecondCategory;
            if(!TextUtils.isEmpty(thirdCategory)) {
                desc =  firstSecondCategory + " > " + thirdCategory;
            }
            isVip = exerciseParams.isVip();
        }

        ChapterExerciseReportActivity.launchReport(this, techId, objId, objType,
                String.valueOf(submitHomework.homeworkId),
                String.valueOf(submitHomework.user_homework_id),
                categoryId,isVip ,desc, true);
    }

    @Override
    protected void confirmExit() {
        // Leaves immediately; progress was already written by onPostLoad.
        exitExercise();
    }

    @Override
    protected void submitHomework() {
        super.submitHomework();
        // Syncs again after submitting so the server sees the final chapter progress.
        if(exerciseParams != null) {
            MyIntentService.syncChapterExercise(this, exerciseParams);
        }
    }

    private boolean needsTransactionFix() {
        return FixTransactionTooLargeExceptionViewPager.shouldFixTransactionTooLargeException(viewPager);
    }
}
