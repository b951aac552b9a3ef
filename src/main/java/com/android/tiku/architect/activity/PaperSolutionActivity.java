/*
 * Shows the answer explanations for a finished paper. It reads a DataToSolution parcel from a disk
 * cache under the key "solution_cache" and turns its question ids and user answers into wrappers
 * through SolutionDataConverter. For type 2 it narrows the wrappers to the wrong answers only. It
 * then builds the pager, and a QuestionLoader fetches question details on demand. Each loaded
 * batch is merged into wrapperMap, and every live fragment rebinds to it. If setup throws, a
 * ReportPaperMessage is posted on EventBus and the activity closes.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.android.tiku.architect.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.dataloader.question.QuestionLoader;
import com.android.tiku.architect.frg.SolutionFragment;
import com.android.tiku.architect.model.DataToSolution;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.common.utils.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class PaperSolutionActivity extends BaseSolutionActivity {


    /**
     * Maps question id to wrapper and comes from the converter's second result. loadHandler writes
     * statistics into these same wrappers, which is how loaded data reaches the pages.
     */
    private Map<Long, SolutionWrapper> wrapperMap;

    private QuestionLoader questionLoader;
    /**
     * Opened in onCreate and closed in onDestroy; it is only used once, to read the cached parcel.
     */
    private SimpleDiskLruCache diskCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseType = 5;
        diskCache = new SimpleDiskLruCache(this);
        // Any exception in setup lands here. That includes a cached parcel or nested field such as
        // paper_info that turns out to be null. The failure is logged, reported as
        // ON_TRANSMIT_PARCELABLE_FAIL, and the activity finishes.
        try {
            initSolution();
        } catch (Exception e) {
            LocalLog.e(this, "PaperSolutionActivity error!!");
            YLog.error(this, e);
            EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_TRANSMIT_PARCELABLE_FAIL));
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        diskCache.close();
    }

    @SuppressWarnings("unchecked")
    private void initSolution() {
        isPackagesPaper = getIntent().getBooleanExtra("isPackagesPaper", false);
        solutionData = diskCache.getParcelable("solution_cache", DataToSolution.CREATOR);
        // Both the paper content and the user answers are required. If either is missing,
        // DATA_EMPTY goes to handleLoadFail and the pager is never built.
        if (solutionData.paperContent == null || solutionData.paperUserAnswer == null) {
            handleLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        mPaperTitle = solutionData.paperContent.paper_info.title;
        // The ids are collected across all groups of the paper's question list, in group order.
        List ids = SolutionDataConverter.collectQuestionIds(solutionData.paperContent.question_list.group_list);
        // result[0] is the ordered wrapper list for the pager, and result[1] is the id-to-wrapper
        // map used when question details arrive.
        Object[] result = SolutionDataConverter.buildPaperWrappers(ids, solutionData.paperUserAnswer, mPaperTitle);

        wrapperList = (List) result[0];
        wrapperMap = (Map) result[1];

        if (wrapperList == null || wrapperList.size() <= 0) {
            handleLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        // type 2 keeps only the wrongly answered questions
        if (solutionData.type == 2) {
            // ids is replaced with wrongIds so that the loader fetches only the filtered
            // questions. wrapperMap still keeps every wrapper.
            ids = solutionData.wrongIds;
            wrapperList = SolutionDataConverter.filterWrappersByIds(wrapperList, ids);
        }
        // Built before initPager because loadQuestion dereferences questionLoader, so pages
        // created from then on can request questions.
        questionLoader = new QuestionLoader(this, this, ids, 20, loadHandler);
        initPager();
        // Only type 1 restores a saved page. For example, position 3 opens on the fourth wrapper,
        // and every other type starts at page 0.
        if (solutionData.type == 1) {
            vpSolution.setCurrentItem(solutionData.position);
        }
    }

    @Override
    protected void loadQuestion(long qid) {
        // Both callbacks in loadHandler call hideLoading, so this indicator always clears whether
        // the load succeeds or fails.
        showLoading2();
        questionLoader.loadQuestion(qid);
    }

    @Override
    protected int getSolutionType() {
        return 4;
    }

    @Override
    protected String getPaperId() {
        return solutionData.paperContent.paper_info.id;
    }

    /**
     * This is a field initializer, so it already exists when initSolution passes it to the
     * QuestionLoader.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {

        @Override
        public void onDataBack(Object o) {
            List data = (List) o;
            // A null or empty result goes down the failure path, which only hides loading and
            // leaves the pages unchanged.
            if (data == null || data.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            hideLoading();
            // The loaded questions and the user answers are merged into the shared wrappers first,
            // so the fragments' bindModel sees the new data.
            SolutionDataConverter.attachStatistics(wrapperMap, data, solutionData.paperUserAnswer);
            refreshFragments();
        }

        @Override
        public void onDataFail(DataFailType type) {
            hideLoading();
        }

    };

    /**
     * Skips references that have been cleared and fragments that are no longer added, and rebinds
     * the rest.
     */
    private void refreshFragments() {
        if (fragmentRefs.size() == 0) {
            return;
        }
        for (int key : fragmentRefs.keySet()) {
            SolutionFragment fg = fragmentRefs.get(key).get();
            if (fg != null && fg.isAdded()) {
                fg.bindModel();
            }
        }
    }

}
