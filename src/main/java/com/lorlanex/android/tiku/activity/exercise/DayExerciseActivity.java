/*
 * Runs a daily-practice session on top of BaseExerciseActivity. start packs category, tech, day
 * count, date and page title into the launch intent, and parseIntent reads them back and fixes the
 * exercise type, name and user grade. onInitData, which also serves reloads, asks the day-exercise
 * presenter for that date's homework. When the homework arrives, a stat event is sent and a tips
 * dialog may be shown. openReport stores the finish time and opens the daily report, and an error
 * with code 40004 is shown as an empty view rather than an error.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorsato.common.widget.CommonDialog;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.tiku.activity.exercise.presenter.DayExerciseHomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.DayExerciseHomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseClockSettingActivity;
import com.lorlanex.android.tiku.ui.report.DayExerciseReportActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class DayExerciseActivity extends BaseExerciseActivity implements DayExerciseHomeworkGetContract.View {

    /**
     * Keys for the extras that start writes and parseIntent reads back; the remaining extras use
     * literal keys.
     */
    private static final String EXTRA_DATE_TIME = "extra_dateTime";
    private static final String EXTRA_DAYS_COUNT = "extra_daysCount";
    private static final String EXTRA_SECOND_CATEGORY_ID = "extra_second_category_id";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";

    private int secondCategoryId;
    private int daysCount;

    /**
     * Used only by updateShareState to turn dateTime into a month/day label, e.g. a timestamp on 5
     * March renders as "03/05".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Millisecond timestamp of the requested day; it is 0 when the extra is absent, and onInitData
     * then sends null instead.
     */
    private long dateTime;

    /**
     * Read from preferences in parseIntent and forwarded to the homework request.
     */
    private int userGrade;
    String fromPage;
    String pageTitle;
    public static void start(Context context, long techId, int categoryId, int secondId, int daysCount, String fromPage, long dateTime, String pageTitle) {
        Intent intent = new Intent(context, DayExerciseActivity.class);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra(EXTRA_SECOND_CATEGORY_ID, secondId);
        intent.putExtra(EXTRA_DAYS_COUNT, daysCount);
        intent.putExtra("extra_from_page", fromPage);
        intent.putExtra(EXTRA_DATE_TIME, dateTime);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        context.startActivity(intent);
    }

    @Override
    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createGetPresenter() {
        // onInitData casts homeworkGetPresenter to DayExerciseHomeWorkGetPresenterImpl, so this
        // factory and that cast must change together or the cast fails at runtime.
        return new DayExerciseHomeWorkGetPresenterImpl<>(ApiFactory.getInstance().getJApi(), ApiFactory.getInstance().getTikuApi());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in preferences that the daily exercise screen has been opened, after the base
        // activity is set up.
        PrefUtils.markDayExerciseOpened(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        categoryId = intent.getIntExtra("extra_category_id", 0);
        secondCategoryId = intent.getIntExtra(EXTRA_SECOND_CATEGORY_ID, 0);
        daysCount = intent.getIntExtra(EXTRA_DAYS_COUNT, 0);
        dateTime = intent.getLongExtra(EXTRA_DATE_TIME, 0);
        pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);

        exerciseType = 2;
        // Uses boxId, which this method does not assign, so it must already hold its value from
        // super.parseIntent or earlier.
        homeworkRecord = EduPrefStore.getRandomHomeworkRecord(this, boxId);
        // The session clock starts when the intent is parsed, not when the homework arrives.
        startTime = System.currentTimeMillis();
        fromPage = intent.getStringExtra("extra_from_page");
        exerciseName = "每日一练";
        userGrade = EduPrefStore.getInstance().getUserGrade();
    }

    @Override
    protected long getExtraId() {
        // The day's timestamp doubles as the extra id used by the base class.
        return dateTime;
    }

    /**
     * dateTime is boxed to a nullable argument, e.g. 1700000000000 is passed as is while 0 or a
     * negative value becomes null; questionNum and techId come from the base class.
     */
    @Override
    protected void onInitData() {
        // a date of 0 or less means no specific day was requested
        ((DayExerciseHomeWorkGetPresenterImpl) homeworkGetPresenter).getDayExerciseHomework(UserHelper.getAuthorization(),
                categoryId, secondCategoryId, techId, dateTime > 0 ? dateTime : null , userGrade, questionNum);
    }

    @Override
    protected int getStatType() {
        return 8;
    }

    @Override
    protected int getSubmitType() {
        return 1;
    }

    @Override
    protected int getReportType() {
        return 1;
    }

    @Override
    protected void updateShareState() {
        super.updateShareState();
        // Builds the title description in brackets: with pageTitle "A" it reads "(03/05 A)", and
        // with an empty or null pageTitle it is just "(03/05)".
        titleView.initExercise(getString(com.lorlanex.android.tiku.R.string.random_exercise));
        StringBuffer sb = new StringBuffer("(");
        sb.append(dateFormat.format(dateTime));
        if (!TextUtils.isEmpty(pageTitle)) {
            sb.append(" ").append(pageTitle);
        }
        sb.append(")");
        titleView.setTitleDesc(sb.toString());
    }

    @Override
    public void onGetHomeworkSuccess(@NotNull Homework homework) {
        super.onGetHomeworkSuccess(homework);
        // A category missing from storage gives an empty name instead of a null in the stat call.
        Categories cate = CategoriesStorage.getInstance().getCategoryById(categoryId);
        String catename = cate == null ? "" : cate.getName();
        // secondCategoryId is converted to a string by concatenation; the clock flag is read at
        // the moment the homework loads.
        StatAgent.oDayExerciseClick(this, fromPage, secondCategoryId + "",
                EduPrefStore.getInstance().getCategoryName(this), categoryId, catename, homework.exerciseInfo.id,
            homework.exerciseInfo.name, daysCount, DayExerciseClockSettingActivity.isClockEnabled(this));

        // The hint dialog appears on every load while the preference flag is unset; nothing in
        // this class sets that flag.
        if (!EduPrefStore.isFlagSet(this, "TAG_SHOW_DAY_EXERCISE_TAKE_QUESTIONS_TIPS")) {
            new CommonDialog.Builder(this)
                .setMessage("出题范围取自章节练习进度\n" +
                    "记得多去刷题哦")
                .setPositiveButton("我知道了", null)
                .show();
        }
    }

    @Override
    protected void openReport(@NotNull SubmitHomework submitHomework) {
        // The finish time is stored before the report opens, and a second currentTimeMillis call
        // supplies the report's own timestamp.
        EduPrefStore.getInstance().setLastDayExerciseTime(System.currentTimeMillis());
        // The report receives daysCount + 1, e.g. a launch with 4 days passes 5.
        DayExerciseReportActivity.startFromExercise(this,
                String.valueOf(submitHomework.homeworkId),
                String.valueOf(submitHomework.user_homework_id),
                categoryId, daysCount + 1, System.currentTimeMillis(), true, true);
    }

    @Override
    public void showErrorView(Throwable e) {
        // 40004: no questions available for this day
        if (e instanceof HqException && ((HqException) e).getCode() == 40004) {
            // Only an HqException carrying code 40004 is shown as an empty view; any other
            // throwable goes to the generic error display.
            mLoadingDataStatusView.showEmptyView("暂无题目");
        } else {
            mLoadingDataStatusView.showErrorViewByThrowable(e);
        }
    }

    @Override
    protected void onSubmitRequested(boolean autoSubmit) {
        super.onSubmitRequested(autoSubmit);
    }

    @Override
    public void onSubmitHomeworkSuccess(@NotNull SubmitHomework submitHomework) {
        super.onSubmitHomeworkSuccess(submitHomework);
    }

    @Override
    protected void loadExerciseData() {
        // A reload repeats exactly the initial request, so no saved progress is restored for daily
        // practice.
        onInitData();
    }

}
