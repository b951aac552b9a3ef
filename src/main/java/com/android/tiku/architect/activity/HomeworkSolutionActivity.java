/*
 * Shows the answer-and-explanation pages for a homework whose data is read from a disk cache under
 * "solution_cache" rather than from the Intent. onCreate sets the mode, opens the cache and reads
 * the record. If the record holds questions, their ids go to the inherited loadQuestions. The
 * statistics that arrive in onStatisticsBack are merged with the stored answers into pager pages.
 * The cache is opened in onCreate and closed in onDestroy, so it is only usable between those two
 * calls.
 */
package com.android.tiku.architect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.tiku.architect.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.android.tiku.architect.model.DataToSolution;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionStatistic;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;

import java.util.HashMap;
import java.util.List;

/**
 * 作业模块
 */
public class HomeworkSolutionActivity extends BaseSolutionActivity {

    /**
     * Owned by this activity: created in onCreate and closed in onDestroy.
     */
    private SimpleDiskLruCache diskCache;
    private String title;

    /**
     * Opens the solutions the report put in the disk cache under "solution_cache"; the result comes
     * back under requestCode. The record type (chapter or daily practice) does not change them.
     */
    public static void start(Activity activity, String title, int requestCode, int recordType) {
        activity.startActivityForResult(new Intent(activity, HomeworkSolutionActivity.class).putExtra("title", title), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadSolutionData, so the mode is in place by the time any loading starts.
        mode = 4;
        diskCache = new SimpleDiskLruCache(this);
        loadSolutionData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        diskCache.close();
    }


    private void loadSolutionData() {
        Intent intent = getIntent();
        dataToSolution = diskCache.getParcelable("solution_cache", DataToSolution.CREATOR);
        title = intent.getStringExtra("title");
        if (dataToSolution != null && dataToSolution.gridItems != null && dataToSolution.gridItems.size() > 0) {
            // Only the first grid item gets the title as its group name; an empty or missing list
            // is left untouched.
            dataToSolution.gridItems.get(0).groupName = title;
        }
        // A missing record, homeinfo or question list stops here with the empty-data error page.
        if (dataToSolution == null || dataToSolution.homeinfo == null || dataToSolution.homeinfo.questionList == null) {
            showError(DataFailType.DATA_EMPTY);
            return;
        }

        loadQuestions();

    }

    @Override
    public void onStatisticsBack(HashMap<Long, QuestionStatistic> stats) {
        solutionWrappers = SolutionDataConverter.buildSolutionWrappers(dataToSolution.homeinfo.questionList,
                dataToSolution.homeworkAnswer.homeworkAnswerDetail, stats, title);
        // Type 2 narrows the pages through filterWrappersByIds with wrongIds. Type 1 keeps all
        // pages and later opens the stored position, so position 3 shows the fourth page.
        if (dataToSolution.type == 2) {
            solutionWrappers = SolutionDataConverter.filterWrappersByIds(solutionWrappers, dataToSolution.wrongIds);
        }
        initPager();
        // The jump comes after initPager, once solutionWrappers is final and the pages exist.
        if (dataToSolution.type == 1) {
            vpSolution.setCurrentItem(dataToSolution.position);
        }
    }

    @Override
    protected String getSourceId() {
        return EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
    }

    private void loadQuestions() {
        List<Question> questions = dataToSolution.homeinfo.questionList;
        // An empty list gets the same empty-data page as a missing one, and no statistics request
        // is sent.
        if (questions == null || questions.size() == 0) {
            //无题
            showError(DataFailType.DATA_EMPTY);
            return;
        }
        showLoading2();
        loadQuestions(SolutionDataConverter.toQuestionIds(questions));
    }


    @Override
    protected int getSubjectType() {
        return 3;
    }

}
