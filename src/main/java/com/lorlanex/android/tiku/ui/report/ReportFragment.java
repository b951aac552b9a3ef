/*
 * Shows a learner's answer report inside a pager page: a list header with summary figures and two
 * trend charts, and below it a chapter and knowledge tree for the selected textbook. loadData
 * resolves the box id and then requests the textbook list. The entry whose category matches
 * categoryId sets teachBookId, which starts the report, trend and chapter requests. The chapter
 * knowledge map and tree models are built on an AsyncTask before the list adapter is filled.
 * Tapping a knowledge row opens a dialog that leads to its wrong questions or to a new exercise.
 * shareReport captures the header area as an image for sharing.
 */
package com.lorlanex.android.tiku.ui.report;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.chrp.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.activity.brushquestion.WXApi;
import com.android.tiku.architect.adapter.ChapterExerciseTreeAdapter;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.TrendFragment;
import com.android.tiku.architect.model.AnswerReportDetail;
import com.android.tiku.architect.model.AnswerTrendDetail;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import zaltenex.com.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.TimeStringUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.architect.ui.ReportInfoView;
import com.android.tiku.common.widgets.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 报告
 */
public class ReportFragment extends ViewPagerBaseFragment implements View.OnClickListener {
    /**
     * Hosts the report header as a header view, so adapter positions are offset by
     * getHeaderViewsCount in item clicks.
     */
    ListView listView;
    LoadingLayout loadingLayout;

    /**
     * The five summary cells are bound in initHeader and refilled by updateReportInfo whenever
     * report data arrives or the page becomes visible.
     */
    ReportInfoView questionCountView;
    ReportInfoView rightPercentView;
    ReportInfoView topQuestionCountView;
    ReportInfoView rankingView;
    ReportInfoView defeatPercentView;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Both trend pages are child fragments; updateTrendFragments reaches them through this
     * adapter's tag lookup.
     */
    ViewPagerFragmentAdapter pagerAdapter;
    private ChapterExerciseTreeAdapter treeAdapter;

    // 用于截屏进行分享
    View shotView;

    private List<Chapter> chapters;
    /**
     * Kept so onDestroyView can cancel the background tree build; cancelling means onPostExecute
     * is not run against a destroyed view.
     */
    private AsyncTask<String, Void, Boolean> loadTask;
    /**
     * Replaced wholesale on the background thread in loadChapters and read on the main thread in
     * refreshExerciseTree.
     */
    private List<ExerciseTreeModel> treeModels = new ArrayList<>();
    /**
     * Sum of error counts of top-level chapters, added up in onPostExecute after each chapter
     * load.
     */
    private int errorTotal;
    /**
     * Set through setBoxId, or read from preferences by loadBoxId when still empty.
     */
    private String boxId;
    private List<Materiale> materials;
    /**
     * Stays 0 until selectMaterial finds a textbook for categoryId; the dialog and wrong question
     * paths check for 0.
     */
    private long teachBookId;
    private int categoryId;
    ImageView noKnowledgeView;
    /**
     * Null until the report request succeeds; updateReportInfo then shows zeros instead.
     */
    AnswerReportDetail reportDetail;
    AnswerTrendDetail trendDetail;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    /**
     * Shows the list and fills the tree adapter: setData for the first fill, refreshData once rows
     * exist. A null adapter or null models surface as a NullPointerException, which is logged and
     * turned into the load-failed state rather than crashing.
     */
    private void refreshExerciseTree() {
        showListView();
        showLoading(false);
        try {
            if (treeAdapter.getCount() == 0) {
                treeAdapter.setData(treeModels);
            } else {
                treeAdapter.refreshData(treeModels);
            }
            treeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            YLog.error("ReportFragment", e);
            showLoadFailed();
        }
    }

    private void showLoadingView() {

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setState(1);
    }

    /**
     * Fills the header cells from reportDetail, or with zeros when no report has arrived, so the
     * header never shows stale placeholder text.
     */
    private void updateReportInfo() {
        if (reportDetail != null) {
            questionCountView.setCountText(String.valueOf(reportDetail.answer_num));

            // The pattern has no fraction digits, so the percentage is rounded to a whole number:
            // accuracy 0.8567 becomes 85.67 and shows as "86".
            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            String accuracy = decimalFormat.format(reportDetail.accuracy * 100);

            rightPercentView.setCountText(accuracy);
            // The suffix is the Chinese measure word for questions, so 120 shows as "120道".
            topQuestionCountView.setCountText(reportDetail.max_answer_num + "道");
            rankingView.setCountText(reportDetail.ranking + " / " + reportDetail.total_head_count);

            // The cast truncates rather than rounds: defeat 0.734 gives 73.4 and shows as "73%".
            defeatPercentView.setCountText(String.valueOf((int) (reportDetail.defeat * 100)) + "%");

        } else {
            questionCountView.setCountText(String.valueOf(0));
            rightPercentView.setCountText(String.valueOf(0));
            topQuestionCountView.setCountText("0道");
            rankingView.setCountText("0" + " / " + "0");
            defeatPercentView.setCountText(String.valueOf(0) + "%");
        }

    }

    /**
     * Pushes trendDetail into each trend page that already exists. A page not yet created gets the
     * same value in getItem, so either order of data arrival and page creation ends with current
     * data.
     */
    private void updateTrendFragments() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TrendFragment trendFragment = (TrendFragment) pagerAdapter.getCachedFragment(i);
            if (trendFragment != null) {
                trendFragment.setTrendDetail(trendDetail);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_report, container, false);
        view.findViewById(R.id.root_view);
        listView = view.findViewById(R.id.recycler_view);
        loadingLayout = view.findViewById(R.id.loading_layout);
        initViews();
        return view;
    }

    /**
     * Cancels a running tree build so its result is not applied after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Inflates the header without a parent, binds and styles the five summary cells, then wires
     * the trend pager and tabs. Because the header is added to the list before initTreeAdapter
     * sets the adapter, it sits above every tree row.
     */
    private void initHeader() {

        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_answer_report_detail, null);

        shotView = header.findViewById(R.id.shot_view);

        questionCountView = header.findViewById(R.id.text_question_count);
        rightPercentView = header.findViewById(R.id.text_right_percent);
        topQuestionCountView = header.findViewById(R.id.text_top_question_count);
        rankingView = header.findViewById(R.id.text_ranking);
        defeatPercentView = header.findViewById(R.id.text_defeat_percent);

        styleImpactView(questionCountView);
        styleImpactView(rightPercentView);
        styleCountView(topQuestionCountView);
        styleCountView(rankingView);
        styleCountView(defeatPercentView);
        questionCountView.setTipsText("答题量（道）");
        rightPercentView.setTipsText("正确率（%）");
        topQuestionCountView.setTipsText("全站最高答题");
        rankingView.setTipsText("排名");
        defeatPercentView.setTipsText("已击败");

        // Shows zeros straight away, before any request returns.
        updateReportInfo();

        tabLayout = header.findViewById(R.id.tab_layout);
        viewPager = header.findViewById(R.id.pager);

        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both trend fragments alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 22));
        tabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 22));


        listView.addHeaderView(header);
        noKnowledgeView = header.findViewById(R.id.view_no_knowledge);

    }

    /**
     * Keeps a box id given through setBoxId and only falls back to the stored current box id when
     * none was set.
     */
    private void loadBoxId() {
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        }
    }

    /**
     * Maps the list position back to a tree position by removing header rows: with one header,
     * list position 1 is tree item 0 and a tap on the header returns early.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position = position - listView.getHeaderViewsCount();
            if (position < 0) {
                return;
            }
            Node node = treeAdapter.getItem(position);
            Object object = node.getObj();
            ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) object;
            showKnowledgeDialog(node, position);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Creates the adapter once and reuses it across view recreation, switching it to report mode
     * without progress display.
     */
    private void initTreeAdapter() {
        if (treeAdapter == null) {
            treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);
        }
        treeAdapter.setReportMode(true);
        treeAdapter.setShowProgress(false);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setAdapter(treeAdapter);
    }

    private void initViews() {
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReLoad(LoadingLayout loadingLayout) {
            }
        });

        initHeader();

        initTreeAdapter();
    }

    /**
     * Sends the report and trend requests independently. Both failure paths still refresh their
     * views, so the header falls back to zeros and the charts to whatever trendDetail holds.
     */
    private void loadReportData() {

        CommonDataLoader.getInstance().getAnswerReportDetail(getContext(), this,
                UserHelper.getUserPassport(getContext()), boxId, String.valueOf(teachBookId),
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object o) {
                        reportDetail = (AnswerReportDetail) o;
                        updateReportInfo();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        updateReportInfo();
                    }
                });

        CommonDataLoader.getInstance().getAnswerTrendDetail(getContext(), this,
                UserHelper.getUserPassport(getContext()), boxId, String.valueOf(teachBookId),
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object o) {
                        trendDetail = (AnswerTrendDetail) o;
                        updateTrendFragments();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        updateTrendFragments();
                    }
                });
    }

    @Override
    protected void loadData() {
        loadBoxId();
        showLoadingView();
        loadBooks();
    }

    /**
     * Supplies the two trend pages: position 0 is the accuracy trend and position 1 the answer
     * count trend, matching getPageTitle.
     */
    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * fragment cache
         */
        public AppBaseFragment getCachedFragment(int position) {
            if (isAdded()) {
                String tag = AppBaseFragment.makeFragmentName(viewPager.getId(), ReportFragment.this.pagerAdapter.getItemId(position));
                return (AppBaseFragment) getChildFragmentManager().findFragmentByTag(tag);
            }
            return null;
        }

        /**
         * Called only when the pager has no fragment for the position; each new page gets the
         * trend type, page argument and current trend data.
         */
        @Override
        public Fragment getItem(int position) {
            TrendFragment trendFragment = TrendFragment.newInstance();
            if (position == 0) {
                trendFragment.setTrendType(0);
            } else if (position == 1) {
                trendFragment.setTrendType(1);
            }
            trendFragment.setPageArgument(pageArgument);
            trendFragment.setTrendDetail(trendDetail);
            return trendFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed when notified, so
         * pages are recreated instead of reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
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

    @Override
    protected void onPageVisible(boolean visible) {
        if (visible) {
            if (isLoading()) {
                showLoadingView();
            } else {
                updateReportInfo();
                updateTrendFragments();
                refreshExerciseTree();
            }

        } else {
            this.dismissLoading();
        }
    }

    /**
     * Fetches textbooks for categoryId. A non-empty result is stored locally and passed to
     * selectMaterial. An empty result shows the header with current data and the no-knowledge
     * image. With no network, the stored textbooks for the same category are used instead, so
     * offline users can still see their report.
     */
    public void loadBooks() {
        CommonDataLoader.getInstance().getMaterialeList(getContext(), this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object o) {
                materials = (List<Materiale>) o;
                if (materials != null && materials.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materials.size());
                    MaterialeStorage.getInstance().saveMateriales(materials);
                    selectMaterial();
                } else {
                    showLoading(false);
                    ToastUtils.showMessage(getContext(), "没有对应的教材");
                    YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                    updateReportInfo();
                    updateTrendFragments();
                    showNoKnowledge();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                LocalLog.e(this, "book got fail." + type.getMessage());
                showLoading(false);
                switch (type) {
                    case DATA_FAIL:
                        showLoadFailed();
                        break;
                    case DATA_NO_NET:
                        materials = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
                        if (materials != null && materials.size() > 0) {
                            selectMaterial();
                        } else {
                            showNoKnowledge();
                            YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                        }
                        break;
                    case DATA_EMPTY:
                        showNoKnowledge();
                        break;
                }
            }
        });
    }

    /**
     * Repeats the report and chapter requests for the textbook already chosen; it relies on
     * selectMaterial having set teachBookId.
     */
    public void reloadData() {
        loadReportData();
        loadChapters(String.valueOf(teachBookId), true);
    }

    /**
     * Builds a share payload from the header snapshot, a page path carrying teach_book_id and
     * box_id, and a title with a time interval starting seven days ago.
     */
    public void shareReport() {
        WXApi wxApi = new WXApi(getActivity(), Constants.WX_APP_ID);
        String imagePath = "http://m.reportshare.example/";
        String myQuestionUrl = "pages/appAnswerReport/appAnswerReport?teach_book_id=" + teachBookId + "&box_id=" + boxId;
        // 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int before it is subtracted
        // from the long timestamp.
        String title = "点击查收你的答题数据报告\n" + TimeStringUtil.getTimeInterval(new Date(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000));

        // The drawing cache is enabled only for the capture and released after sharing, so the
        // header does not keep a bitmap in memory.
        shotView.setDrawingCacheEnabled(true);
        shotView.buildDrawingCache();

        Bitmap bmp = shotView.getDrawingCache();

        byte[] mdatas = null;
        if (bmp != null) {
            //生成压缩图
            Bitmap newBitmap = ImageUtil.scaleBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() * (bmp.getWidth() / 2) / bmp.getWidth());
            mdatas = Utils.bmpToByteArray(newBitmap, true);
        }

        wxApi.shareToWebPage(imagePath, myQuestionUrl, mdatas, title);

        shotView.destroyDrawingCache();
        shotView.setDrawingCacheEnabled(false);
    }


    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Picks the first textbook whose category equals categoryId and starts the report and chapter
     * loads for it. If none matches, no further request is made.
     */
    private void selectMaterial() {
        for (int i = 0; i < materials.size(); i++) {
            if (materials.get(i).getCategory_id() == categoryId) {
                teachBookId = materials.get(i).getId();
                loadReportData();
                loadChapters(String.valueOf(teachBookId), false);
                break;
            }
        }
    }

    /**
     * Large count text for the two main figures; the other three cells use the smaller bold style
     * below.
     */
    private void styleImpactView(ReportInfoView view) {
        view.setCountTextStyle(Color.parseColor("#565d6a"), 33);
        view.enableImpactText();
    }

    private void styleCountView(ReportInfoView view) {
        view.setCountTextStyle(Color.parseColor("#444444"), 13);
        view.setTipsTextMarginTop(DisplayUtils.dip2px(getContext(), 3));
        view.enableCountTextBold();
    }

    /**
     * Loads the chapter list and, when it is non-empty, builds the knowledge map and tree models
     * on an AsyncTask. The map request blocks, so it runs in doInBackground and only the result is
     * shown on the main thread.
     */
    private void loadChapters(String teachBookId, boolean forceRefresh) {
        CommonDataLoader.getInstance().getChapterList(boxId, teachBookId, "2", getContext(), this, new IBaseLoadHandler() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onDataBack(Object o) {
                chapters = (List<Chapter>) o;
                if (chapters != null && chapters.size() > 0) {
                    loadTask = new AsyncTask<String, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(String... strings) {
                            Map<Chapter, List<Knowledge>> knowledgesMap = CommonDataLoader
                                    .getInstance().getChapterKnowledgeMap(chapters, UserHelper.getUserPassport(getContext()),
                                            boxId, String.valueOf(ReportFragment.this.teachBookId),
                                            "2", ReportFragment.this);
                            treeModels = ChapterExerciseConverter.toExerciseTreeModels(chapters, knowledgesMap);
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);
                            // Only chapters without a parent, or with parent 0, count, so nested
                            // chapters do not add their errors twice.
                            for (Chapter chapter : chapters) {
                                if (chapter.getParent_id() == null || chapter.getParent_id() == 0) {
                                    // 一级目录
                                    errorTotal += chapter.getErr_total();
                                }
                            }
                            if (treeModels == null || treeModels.size() == 0) {
                                showNoKnowledge();
                            } else {
                                // A refresh failure is only shown as a load failure when the list
                                // is still empty; rows already shown stay visible.
                                try {
                                    refreshExerciseTree();
                                } catch (Exception e) {
                                    // 刷新失败且列表为空时按加载失败处理
                                    YLog.error(this, e);
                                    if (treeAdapter != null && treeAdapter.getCount() <= 0) {
                                        // Resolves to the chapter handler's onDataFail, since the
                                        // AsyncTask has no method of that name, and ends in the
                                        // load-failed state.
                                        onDataFail(DataFailType.DATA_FAIL);
                                    }
                                }

                            }
                        }
                    };
                    loadTask.execute();
                } else {
                    showNoKnowledge();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                showLoading(false);
                switch (type) {
                    case DATA_NO_NET:
                        showNoNetwork();
                        break;
                    case DATA_EMPTY:
                        showNoKnowledge();
                        break;
                    case DATA_FAIL:
                        showLoadFailed();
                        break;

                }

            }
        });

    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the list, and therefore the header with the report figures, visible and adds the
     * no-knowledge image under it.
     */
    private void showNoKnowledge() {
        showListView();
        noKnowledgeView.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setState(4);
    }

    private void showNoNetwork() {
        showLoading(false);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setState(2);
    }

    /**
     * 显示弹窗
     */
    public void showKnowledgeDialog(Node node, int position) {
        ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        if (chapterOrKnowledge.isKnowledge()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(new String[]{"查看错题", "去做新题", "取消"}, new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                            HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
                            openWrongQuestions(boxId, String.valueOf(chapterOrKnowledge.isKnowledge() ? 2 : 1),
                                    String.valueOf(chapterOrKnowledge.id.intValue()), String.valueOf(teachBookId), chapterOrKnowledge.name);
                            break;
                        case 1:
                            // A new exercise needs a box id and a chosen textbook. The box id must
                            // be numeric, since Long.valueOf parses it.
                            if (!TextUtils.isEmpty(boxId) && teachBookId != 0) {
                                int id = chapterOrKnowledge.id;
                                int type = (chapterOrKnowledge.isKnowledge()) ? 2 : 1;
                                String needSelectQuNum = PropertiesUtils.getInstance().getProperties(getContext(), Constants.PROPERTIES_FILE_NAME).getProperty("NeedSelectQNum", "0");

                                int finished = 0;
                                // Marks the node as finished (2) only when every question has been
                                // done, for example 30 of 30. 29 of 30 stays 0.
                                if (chapterOrKnowledge.done_total.intValue() == chapterOrKnowledge.question_total.intValue()) {
                                    finished = 2;
                                } else {
                                    finished = 0;
                                }
                                // A configuration property chooses whether the user first picks
                                // how many questions to do; any value other than "1", including a
                                // missing one, opens the exercise directly.
                                if ("1".equals(needSelectQuNum)) {
                                    ActUtils.toSelectQueNumForChapterExerciseActivity(ReportFragment.this.getActivity(), Long.valueOf(boxId), teachBookId, id,
                                            type, finished, 2, chapterOrKnowledge.name, chapterOrKnowledge.done_total,
                                            chapterOrKnowledge.question_total, false);
                                } else {
                                    ActUtils.toExerciseAct(ReportFragment.this.getActivity(), Long.valueOf(boxId), teachBookId, id, type, finished, 2,
                                            chapterOrKnowledge.name + "·" + chapterOrKnowledge.name, false);
                                }
                            }
                            break;
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
        }
    }

    /**
     * Requests the wrong question ids for one chapter or knowledge point and opens the collection
     * screen with them. An empty result and a failed request both show the same no-wrong-questions
     * toast.
     */
    private void openWrongQuestions(final String boxID, final String type, final String typeValue, final String teachBookId, final String name) {
        CommonDataLoader.getInstance().getWrongQuestionIds(getContext(), this, boxID, type, typeValue, teachBookId,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object response) {
                        TotalQuestionIds totalQuestionIds = (TotalQuestionIds) response;
                        if (totalQuestionIds != null && totalQuestionIds.question_ids != null && totalQuestionIds.question_ids.length > 0) {
                            // Copies the ids element by element into a primitive long array for
                            // the collection screen.
                            long[] ids = new long[totalQuestionIds.question_ids.length];
                            for (int i = 0; i < totalQuestionIds.question_ids.length; i++) {
                                ids[i] = totalQuestionIds.question_ids[i];
                            }
                            // The callback can arrive after the fragment has left its activity, so
                            // nothing is opened then.
                            if (getActivity() != null) {
                                // Passes the textbook id as a one-element array when a textbook is
                                // known, and uses the overload without it when teachBookId is
                                // still 0.
                                if (ReportFragment.this.teachBookId != 0) {

                                    String[] category_teach_book_id_s = new String[]{String.valueOf(ReportFragment.this.teachBookId)};

                                    ActUtils.toCollectionAct(getActivity(), false, ids, 2, boxId, category_teach_book_id_s, name);
                                } else {

                                    ActUtils.toCollectionAct(getActivity(), false, ids, 2, boxId, name);
                                }
                            }
                        } else {

                            ToastUtils.showShort(getContext(), "暂无错题");
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        ToastUtils.showShort(getContext(), "暂无错题");
                    }
                });
    }

}
