/*
 * Shows a weekly answer report for one question box and textbook. The screen has a header with
 * answer figures and two trend chart pages, followed by a chapter and knowledge tree that lists
 * error counts. Loading starts lazily: the box id is resolved, the textbook list for the category
 * is fetched and the matching textbook id is stored. Then the report, the trend and the chapters
 * are requested, and each callback redraws only its own part of the screen. The chapter tree is
 * built on an AsyncTask and handed to the list adapter on the main thread. Tapping a knowledge row
 * offers to review last week's wrong questions or to start new ones, and shareReport passes a
 * thumbnail of the header to WXApi.
 */
package com.android.tiku.architect.frg;

import com.lorlanex.android.tiku.frg.TrendFragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.activity.brushquestion.WXApi;
import com.android.tiku.architect.adapter.ChapterExerciseTreeAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.AnswerReportDetail;
import com.android.tiku.architect.model.AnswerTrendDetail;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.ui.ReportInfoView;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.TimeStringUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;
import com.duowan.mobile.utils.YLog;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.TipUtils;
import com.umeng.analytics.MobclickAgent;

import zaltenex.com.offlinecourse.LoadingLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportFragment extends ViewPagerBaseFragment implements View.OnClickListener{
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.recycler_view)
    ListView mTreeNodeView;
    /**
     * These header views come from the header layout in initHeader rather than from ButterKnife,
     * so they are null until onCreateView has run.
     */
    ReportInfoView questionCountView, rightPercentView;
    ReportInfoView topQuestionCountView, rankingView, defeatPercentView;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerFragmentAdapter pagerAdapter;
    ImageView noKnowledgeView;
    View shotView;

    /**
     * Id of the textbook chosen by selectMaterialForCategory. It stays 0 until a textbook with a
     * matching category is found, and several actions check for 0 before using it.
     */
    private long materialeId;
    /**
     * Must be set before the lazy load runs. It is both the request parameter for the textbook
     * list and the filter used to pick one textbook from that list.
     */
    private int categoryId;

    /**
     * Holds the latest report. While it is null, refreshCountTexts shows zeros in every header
     * field.
     */
    AnswerReportDetail answerReport;

    /**
     * Each trend page receives this value both when it is created in getItem and when
     * refreshTrendFragments runs.
     */
    AnswerTrendDetail trendDetail;

    /**
     * May be given through setBoxId. Otherwise ensureBoxId fills it from preferences at the first
     * load.
     */
    private String boxId;
    private List<Materiale> materiales;
    private List<Chapter> chapters;

    /**
     * Replaced on the background thread by computeTree and read on the main thread by
     * showTreeData.
     */
    private  List<ExerciseTreeModel> treeData = new ArrayList<>();
    private ChapterExerciseTreeAdapter treeAdapter;
    /**
     * Kept so that onDestroyView can cancel a tree build that is still running.
     */
    private AsyncTask<String, Void, Boolean> loadTask;
    /**
     * Running sum of err_total over root chapters, added to in onTreeReady each time a tree
     * finishes.
     */
    private int errorTotal;

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Takes no arguments, so the caller must set the box and category through the setters before
     * the first load.
     */
    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_report, container, false);
        // Binding has to happen before initViews, because initHeader and initTreeList both use the
        // bound list view and loading layout.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mLoadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout layout) {
            }
        });
        initHeader();
        initTreeList();
    }

    @Override
    protected void onLazyLoad() {
        // Entry point of the load chain: textbooks first, then report, trend and chapters once a
        // textbook id is known.
        ensureBoxId();
        showLoading();
        loadMaterials();
    }

    private void ensureBoxId() {
        // Fills the id only when it is empty, so a value passed to setBoxId takes precedence over
        // the stored one.
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        }
    }

    @Override
    protected void onUserVisibilityChanged(boolean visible) {
        if (visible) {
            // When the ready flag is true, only the loading state is shown. Otherwise the header,
            // the trend pages and the tree are redrawn from data already held, without a new
            // request. Every setDataReady call in this class passes false.
            if (getDataReady()) {
                showLoading();
            } else {
                refreshCountTexts();
                refreshTrendFragments();
                showTreeData();
            }
        } else {
            hideLoading();
        }
    }

    private void showTree() {
        // Showing the tree hides the loading layout completely, so the header and list become the
        // whole screen.
        mTreeNodeView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(1);
    }

    private void showLoadFailed() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(4);
    }

    private void showEmpty() {
        // The list stays visible, so the report header still shows, and the no-knowledge image
        // inside that header appears above the empty tree.
        showTree();
        noKnowledgeView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        // Unlike showLoadFailed, this method clears the ready flag itself.
        setDataReady(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(2);
    }

    private void initHeader() {
        // The header is inflated without a parent and added as a list header, so the report
        // figures and trend pager scroll together with the tree.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.header_answer_report_detail, null);
        shotView = view.findViewById(R.id.shot_view);
        questionCountView = (ReportInfoView) view.findViewById(R.id.text_question_count);
        rightPercentView = (ReportInfoView) view.findViewById(R.id.text_right_percent);

        topQuestionCountView = (ReportInfoView) view.findViewById(R.id.text_top_question_count);
        rankingView = (ReportInfoView) view.findViewById(R.id.text_ranking);
        defeatPercentView = (ReportInfoView) view.findViewById(R.id.text_defeat_percent);

        styleLargeInfoView(questionCountView);
        styleLargeInfoView(rightPercentView);
        styleSmallInfoView(topQuestionCountView);
        styleSmallInfoView(rankingView);
        styleSmallInfoView(defeatPercentView);

        questionCountView.setTipsText("答题量（道）");
        rightPercentView.setTipsText("正确率（%）");
        topQuestionCountView.setTipsText("全站最高答题");
        rankingView.setTipsText("排名");
        defeatPercentView.setTipsText("已击败");



        // Fills the fields right away: zeros until a report arrives, or the held report when the
        // view is recreated.
        refreshCountTexts();

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is used because the trend pages are nested, and
        // getPageFragment looks them up in the same manager.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 1, both pages stay alive, so refreshTrendFragments can
        // reach both of them once the pager has laid them out.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 22.0F));
        tabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 22.0F));

        // initViews calls initHeader before initTreeList, so the header is added before
        // setAdapter, which older ListView versions require.
        mTreeNodeView.addHeaderView(view);
        // The no-knowledge image sits inside the header, which is why showEmpty can reveal it.
        noKnowledgeView = (ImageView) view.findViewById(R.id.view_no_knowledge);
    }

    private void initTreeList() {
        // An existing adapter is reused when the view is recreated, so tree rows already loaded
        // are kept.
        if (treeAdapter == null) {
            treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);
        }
        treeAdapter.setShowErrorCount(true);
        treeAdapter.setShowProgress(false);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //考虑 HeaderView 和 TreeNode index 的差异
                final int treeIndex = position - mTreeNodeView.getHeaderViewsCount();
                // A negative index means a header row was tapped, and header rows have no node.
                if (treeIndex < 0) {
                    return;
                }
                final Node node = treeAdapter.getNode(treeIndex);
                final ExerciseTreeModel.ChapterOrKnowledge item
                        = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                showNodeActions(node, treeIndex);
            }
        });

        mTreeNodeView.setAdapter(treeAdapter);
    }

    private void styleLargeInfoView(ReportInfoView infoView) {
        infoView.setCountTextStyle(Color.parseColor("#565d6a"), 33.0F);
        infoView.useLargeStyle();
    }

    private void styleSmallInfoView(ReportInfoView infoView) {
        infoView.setCountTextStyle(Color.parseColor("#444444"), 13.0F);
        infoView.setTipsTextMarginTop(DisplayUtils.dip2px(getContext(), 3.0F));
        infoView.useSmallStyle();
    }

    public void loadMaterials() {
        CommonDataLoader.getInstance().loadMaterialeList(getContext(), this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // The loader hands back an untyped object, which is cast here to the textbook
                // list.
                materiales = (List<Materiale>) data;
                if (materiales != null && materiales.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materiales.size());
                    // The list is stored so that the DATA_NO_NET branch can fall back to it later.
                    MaterialeStorage.getInstance().saveMateriales(materiales);
                    selectMaterialForCategory();
                } else {
                    // A null or empty list leaves the header at zeros and shows the empty tree
                    // together with a toast.
                    setDataReady(false);
                    TipUtils.show(getContext(), "没有对应的教材");
                    YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                    refreshCountTexts();
                    refreshTrendFragments();
                    showEmpty();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                LocalLog.e(this, "book got fail." + type.getDesc());
                setDataReady(false);
                switch (type) {
                    case DATA_FAIL:
                        showLoadFailed();
                        break;
                    case DATA_EMPTY:
                        showEmpty();
                        break;
                    case DATA_NO_NET:
                        // When offline, textbooks saved earlier for this category are used
                        // instead, and the flow continues as if they had just been downloaded.
                        materiales = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
                        if (materiales != null && materiales.size() > 0) {
                            selectMaterialForCategory();
                        } else {
                            showEmpty();
                            YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reuses the textbook id already chosen, so it only makes sense after
     * selectMaterialForCategory has set it.
     */
    public void reloadChapters() {
        loadReportAndTrend();
        loadChapters(String.valueOf(materialeId), true);
    }

    private void selectMaterialForCategory() {
        // The first textbook whose category id equals categoryId wins. If none matches, no report,
        // trend or chapters are requested.
        for (int i = 0; i < materiales.size(); i++) {
            if (materiales.get(i).getCategory_id().intValue() == categoryId) {
                materialeId = materiales.get(i).getId();
                loadReportAndTrend();
                loadChapters(String.valueOf(materialeId), false);
                break;
            }
        }
    }

    private void refreshCountTexts() {
        if (answerReport != null) {
            questionCountView.setCountText(String.valueOf(answerReport.answer_num));
            // The pattern has no decimals. For example, an accuracy of 0.8567 becomes 85.67 and is
            // shown as "86", because DecimalFormat rounds half-even by default.
            DecimalFormat format = new DecimalFormat("###,###,##0");
            rightPercentView.setCountText(format.format(answerReport.accuracy * 100));

            topQuestionCountView.setCountText(answerReport.max_answer_num + "道");
            // Shown as ranking over total, for example "12 / 340".
            rankingView.setCountText(answerReport.ranking + " / " + answerReport.total_head_count);
            // The cast truncates instead of rounding: a defeat of 0.8567 becomes 85.67 and is
            // shown as "85%".
            defeatPercentView.setCountText((int)(answerReport.defeat * 100) + "%");
        } else {
            questionCountView.setCountText(String.valueOf(0));
            rightPercentView.setCountText(String.valueOf(0));

            topQuestionCountView.setCountText(0 + "道");
            rankingView.setCountText(0 + " / " + 0);
            defeatPercentView.setCountText(0 + "%");
        }

    }

    private void refreshTrendFragments() {
        // Only pages that already exist receive the new data. Pages not yet created get
        // trendDetail later, in getItem.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TrendFragment fragment = (TrendFragment) pagerAdapter.getPageFragment(i);
            if (fragment != null) {
                fragment.setTrendDetail(trendDetail);
            }
        }
    }

    private void loadReportAndTrend() {
        // The two requests are independent and either may finish first. Both read materialeId, so
        // they must start after it is set.
        CommonDataLoader.getInstance().loadLastWeekAnswerReport(getContext(), this,
                UserHelper.getUserPassport(getContext()), boxId,
                String.valueOf(materialeId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        answerReport = (AnswerReportDetail) data;
                        refreshCountTexts();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        // On failure the fields are redrawn with whatever report is already held,
                        // or with zeros.
                        refreshCountTexts();
                    }
                });
        CommonDataLoader.getInstance().loadAnswerTrend(getContext(), this,
                UserHelper.getUserPassport(getContext()), boxId,
                String.valueOf(materialeId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        trendDetail = (AnswerTrendDetail) data;
                        refreshTrendFragments();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        refreshTrendFragments();
                    }
                });
    }

    private void loadChapters(String materialeId, final boolean refresh) {
        CommonDataLoader.getInstance().loadChapters(boxId, materialeId, "2", getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                chapters = (List<Chapter>) data;
                // An empty or null chapter list goes straight to the empty view, without starting
                // a background task.
                if (chapters != null && chapters.size() > 0) {
                    loadTask = new AsyncTask<String, Void, Boolean>() {

                        @Override
                        protected Boolean doInBackground(String... params) {
                            Boolean result = false;
                            result = computeTree(params);
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            onTreeReady(result);
                        }

                        // Runs on the background thread, so fetchChapterKnowledgeMap is called
                        // synchronously here. ReportFragment.this.materialeId is used because the
                        // parameter of loadChapters shadows the field.
                        protected Boolean computeTree(String... params) {
                            CommonDataLoader.getInstance();
                            Map<Chapter, List<Knowledge>> map = CommonDataLoader.fetchChapterKnowledgeMap(
                                    chapters, UserHelper.getUserPassport(getContext()),
                                    boxId, String.valueOf(ReportFragment.this.materialeId), "2", ReportFragment.this);
                            // The built tree replaces treeData as a whole, and onTreeReady then
                            // reads it on the main thread.
                            treeData = ChapterExerciseConverter.buildTreeWithErrorKnowledge(chapters, map);
                            return true;
                        }

                        // Called from onPostExecute, so it runs on the main thread and may touch
                        // views.
                        protected void onTreeReady(Boolean result) {
                            super.onPostExecute(result);

                            for (Chapter chapter : chapters) {
                                // Root chapters have a null or 0 parent id. For example, roots
                                // with err_total 3 and 5 add 8 to errorTotal, while child chapters
                                // add nothing.
                                if (chapter.getParent_id() == null || chapter.getParent_id().intValue() == 0) {
                                    errorTotal += chapter.getErr_total();
                                }
                            }

                            if (treeData != null && treeData.size() != 0) {
                                try {
                                    showTreeData();
                                } catch (Exception e) {
                                    com.yy.android.educommon.log.YLog.error(this, e);
                                    // Switches to the enclosing handler's failure state only when
                                    // the adapter holds no rows, so a tree already on screen stays
                                    // when a later redraw throws.
                                    if (treeAdapter != null && treeAdapter.getCount() <= 0) {
                                        onDataFail(DataFailType.DATA_FAIL);
                                    }
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    };
                    // Runs with no parameters, so computeTree receives an empty params array.
                    loadTask.execute();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                setDataReady(false);
                // Unlike the textbook handler, a DATA_NO_NET failure here shows the network error
                // state and has no offline fallback.
                switch (type) {
                    case DATA_FAIL:
                        showLoadFailed();
                        break;
                    case DATA_EMPTY:
                        showEmpty();
                        break;
                    case DATA_NO_NET:
                        showNetworkError();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so onTreeReady
        // does not touch views that were already destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    private void showTreeData() {
        showTree();
        setDataReady(false);
        try {
            // The first fill goes through loadData. Later fills, such as after reloadChapters, go
            // through attachModels.
            if (treeAdapter.getCount() == 0) {
                treeAdapter.loadData(treeData);
            } else {
                treeAdapter.attachModels(treeData);
            }
            treeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {//防止treeAdapter空指针
            YLog.error("ReportFragment",e);
            showLoadFailed();
        }
    }

    public void showNodeActions(final Node node, final int pos) {
        final ExerciseTreeModel.ChapterOrKnowledge item =
                (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();

        // Only knowledge rows get a menu. Tapping a chapter row does nothing.
        if (item.isKnowledge()) {
            new AlertDialog.Builder(getContext())
                    .setItems(new String[]{"查看错题", "去做新题", "取消"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The index follows the item array order. Index 2, the cancel
                                    // item, reaches no case and only dismisses the dialog.
                                    switch (which) {
                                        case 0:
                                            MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                                            HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");

                                            // Only knowledge items reach this branch, so the type
                                            // argument here is always "2".
                                            openWrongQuestions(boxId, String.valueOf(item.isKnowledge() ? 2 : 1),
                                                    String.valueOf(item.id.intValue()), String.valueOf(materialeId),item.name);
                                            break;
                                        case 1:
                                            // Starting new questions needs both a box id and a
                                            // textbook id. Without them the dialog just closes.
                                            if (!TextUtils.isEmpty(boxId) && materialeId != 0) {
                                                final int id = item.id.intValue();
                                                final int type = item.isKnowledge() ? 2 : 1;
                                                String needSelectQuestionCount = PropertiesUtils
                                                        .getInstance().getProperties(getContext(), Constants.appToken)
                                                        .getProperty("NeedSelectQNum", "0");
                                                int isDrawNew = 0;
                                                // isDrawNew becomes 2 only when every question is
                                                // done. For example, 20 of 20 gives 2, while 15 of
                                                // 20 keeps 0.
                                                if(item.done_total.intValue() == item.question_total.intValue())
                                                    isDrawNew = 2;
                                                // The NeedSelectQNum property defaults to "0". Only
                                                // "1" opens the question count selection before the
                                                // exercise.
                                                if (needSelectQuestionCount.equals("1")) {
                                                    ActUtils.toSelectQueNumForChapterExerciseActivity(getActivity(),
                                                            Long.valueOf(boxId), materialeId,
                                                            id, type, isDrawNew, 2, item.name,item.done_total,item.question_total, false);
                                                } else {
                                                    ActUtils.toExerciseAct(getActivity(), Long.valueOf(boxId), materialeId,
                                                            id, type, isDrawNew, 2,item.name+"·"+item.name, false);
                                                }
                                            }
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    private void openWrongQuestions(String boxId, String expType, String knowledgeId
            , String materialeId, final String name) {
        CommonDataLoader.getInstance().loadLastWeekErrorQuestions(getContext(), this,
                boxId, expType , knowledgeId, materialeId, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        TotalQuestionIds ids = (TotalQuestionIds) data;
                        if (ids != null && ids.question_ids != null && ids.question_ids.length > 0) {
                            // The ids are copied one by one into a primitive long array, which is
                            // the form toCollectionAct takes.
                            final long[] quesIds = new long[ids.question_ids.length];
                            for (int i = 0; i < ids.question_ids.length; i++) {
                                quesIds[i] = ids.question_ids[i];
                            }
                            // The result arrives asynchronously, so the fragment may already be
                            // detached and have no activity.
                            if (getActivity() != null){
                                // Reads the fragment fields rather than the parameters. A
                                // one-element textbook array is passed only when a textbook id is
                                // known.
                                if(ReportFragment.this.materialeId != 0){
                                    String[] materials = new String[1];
                                    materials[0] = String.valueOf(ReportFragment.this.materialeId);
                                    ActUtils.toCollectionAct(getActivity(), false, quesIds, 2, ReportFragment.this.boxId, materials,name);
                                }else{
                                    ActUtils.toCollectionAct(getActivity(), false, quesIds, 2, ReportFragment.this.boxId,name);
                                }
                            }
                        }else {
                            // A null result, a null id array and an empty id array all show the
                            // same toast.
                            ToastUtils.showShort(getContext(), "暂无错题");
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        ToastUtils.showShort(getContext(), "暂无错题");
                    }
                });
    }

    // 分享答题数据
    public void shareReport() {
        WXApi api = new WXApi(getActivity(), Constants.wxAppId);
        String url = "http://m.share-portal.example/";
        String path = "pages/appAnswerReport/appAnswerReport?teach_book_id=" + materialeId
                + "&box_id=" + boxId;

        byte[] decodedByte = null;
        // Takes a snapshot of the header area through the drawing cache. The cache is destroyed
        // again after the share call.
        shotView.setDrawingCacheEnabled(true);
        shotView.buildDrawingCache();
        Bitmap bmp = shotView.getDrawingCache();

        if (bmp != null) {
            // The thumbnail is half the snapshot width and keeps its aspect ratio. For example,
            // 1080 by 1600 becomes 540 by 800.
            int thumbMaxLength = bmp.getWidth() / 2;
            int thumbWidth = thumbMaxLength;
            int thumbHeight = thumbWidth * bmp.getHeight() / bmp.getWidth();
            Bitmap thumbBmp = ImageUtil.scaleBitmap(bmp, thumbWidth, thumbHeight);
            decodedByte = Utils.bmpToByteArray(thumbBmp, true);
        }

        // 1000*60*60*24*7 is 604,800,000 ms, which fits in an int, so the title describes the span
        // starting one week before now.
        String title = "点击查收你的答题数据报告\n" + TimeStringUtil.getTimeInterval(new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7));
        api.shareToWebPage(url, path, decodedByte, title);
        // Releases the cached bitmap and turns caching off again, so the header is not left with a
        // cache.
        shotView.destroyDrawingCache();
        shotView.setDrawingCacheEnabled(false);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adapter for the two trend pages in the report header.
     */
    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets chart type 0 under the accuracy trend title, and page 1 gets chart type
            // 1 under the answer count trend title.
            TrendFragment fragment = TrendFragment.newInstance();
            if (position == 0) {
                fragment.setChartType(0);
            } else if (position == 1) {
                fragment.setChartType(1);
            }
            fragment.setTrendDetail(trendDetail);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as removed when
            // notifyDataSetChanged is called, and ask for them again.
            return POSITION_NONE;
        }

        public BaseFragment getPageFragment(int position) {
            // isAdded refers to the outer fragment. The page is found by the tag built from the
            // pager id and the item id, and the result is null when the page has not been created
            // yet.
            if (isAdded()) {
                String name = BaseFragment.makeSwitcherTag(viewPager.getId(), getItemId(position));
                return (BaseFragment) getChildFragmentManager().findFragmentByTag(name);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two titles and chart types.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "正确率趋势";
            } else {
                return "答题数趋势";
            }
        }
    }
}
