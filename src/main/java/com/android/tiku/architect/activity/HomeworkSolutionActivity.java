package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.tiku.architect.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.android.tiku.architect.model.DataToSolution;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionStatistic;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.common.utils.cache.SimpleDiskLruCache;

import java.util.HashMap;
import java.util.List;

/**
 * 作业模块
 */
public class HomeworkSolutionActivity extends BaseSolutionActivity {

    /**
     * Closed in onDestroy; it is opened in onCreate, so each instance owns exactly one cache.
     */
    private SimpleDiskLruCache diskCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loading so the base class sees this page type when building pages.
        pageType = 4;
        diskCache = new SimpleDiskLruCache(this);
        loadSolutionData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        diskCache.close();
    }


    /**
     * Reads the solution payload from the disk cache under "solution_cache" instead of the intent;
     * a missing entry or one with no homeinfo or question list ends in the empty-data error page.
     */
    private void loadSolutionData() {
        Intent intent = getIntent();
        solutionData = diskCache.get("solution_cache", DataToSolution.CREATOR);
        title = intent.getStringExtra("title");
        if (solutionData != null && solutionData.gridItems != null && solutionData.gridItems.size() > 0) {
            // Only the first grid group is renamed to the intent title; an empty or null grid list
            // is left untouched.
            solutionData.gridItems.get(0).groupName = title;
        }
        if (solutionData == null || solutionData.homeinfo == null || solutionData.homeinfo.questionList == null) {
            handleLoadFail(DataFailType.DATA_EMPTY);
            return;
        }

        loadQuestions();

    }

    @Override
    public void handleStatistics(HashMap<Long, QuestionStatistic> stats) {
        // Called once statistics arrive for the ids passed to handleData; homeworkAnswer must be
        // non-null here, since loadSolutionData checks only homeinfo.
        solutionWrappers = SolutionDataConverter.buildSolutionWrappers(solutionData.homeinfo.questionList,
                solutionData.homeworkAnswer.homeworkAnswerDetail, stats, title);
        // Type 2 keeps only the wrappers whose ids are in wrongIds; type 1 keeps all and jumps to
        // the stored position after the pages are rebuilt.
        if (solutionData.type == 2) {
            solutionWrappers = SolutionDataConverter.filterWrappersByIds(solutionWrappers, solutionData.wrongIds);
        }
        refreshPages();
        // setCurrentItem must follow refreshPages, or the pager has no pages to move to.
        if (solutionData.type == 1) {
            vpSolution.setCurrentItem(solutionData.position);
        }
    }

    @Override
    protected String getBoxId() {
        return EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
    }

    /**
     * An empty list is treated as no data, like a null list, before any loading indicator is
     * shown.
     */
    private void loadQuestions() {
        List<Question> questions = solutionData.homeinfo.questionList;
        if (questions == null || questions.size() == 0) {
            //无题
            handleLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        showLoading2();
        List<Long> questionIds = SolutionDataConverter.toQuestionIds(questions);
        handleData(questionIds);
    }


    @Override
    protected int getSourceType() {
        return 3;
    }

}
