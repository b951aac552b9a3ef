/*
 * Shows an answer report: a header of answer statistics with two trend pages in a ViewPager, above
 * a list-based tree of chapters and knowledge points. Loading runs as a chain. loadData resolves
 * the box id, and loadMaterials fetches textbooks for categoryId. loadChaptersForCategory then
 * picks the matching teachBookId and starts loadReportAndTrend and loadChapters, the latter
 * building the tree on a background AsyncTask. The answerReport, trendDetail and treeModels fields
 * hold the latest results, which updateReportInfo, updateTrendFragments and showTreeData push to
 * the views, and onVisibleChanged repeats those calls when the page reappears. Tapping a knowledge
 * node offers wrong-question review or new practice, and shareReport sends a snapshot of the
 * header.
 */
package com.lorlanex.android.tiku.ui.home;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.mobile.utils.YLog;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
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
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Relies on ViewPagerBaseFragment for the loadData and onVisibleChanged hooks and for the loading
 * flag read by isLoading and written by setLoading; setBoxId and setCategoryId should be called
 * before loadData, because categoryId has no fallback and stays 0 otherwise.
 */
public class ReportFragment extends ViewPagerBaseFragment implements View.OnClickListener {
    /**
     * These five header views are found in the inflated header layout by initHeader, not bound by
     * ButterKnife, so they are null until initViews has run.
     */
    ReportInfoView questionCountInfo;       // 答题量
    ReportInfoView rightPercentInfo;        // 正确率
    ReportInfoView topQuestionCountInfo;    // 最高答题量
    ReportInfoView rankingInfo;             // 排名
    ReportInfoView defeatPercentInfo;       // 击败百分比
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Supplies exactly two TrendFragment pages; updateTrendFragments reaches them through
     * getFragmentAt.
     */
    ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Part of the header, made visible by showEmpty when there is no textbook, chapter or tree
     * data.
     */
    ImageView noKnowledgeImage;

    /**
     * Bound in onCreateView; the show* helpers switch its visibility and state code.
     */
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.root_view)
    View mRootView;
    /**
     * A ListView carrying the header view plus the tree rows, so click positions include the
     * header count.
     */
    @BindView(R.id.recycler_view)
    ListView mTreeNodeView;

    // shot zone
    View shotView;

    // data
    AnswerReportDetail answerReport;
    /**
     * Null until loadAnswerTrend returns; trend pages receive it even when null, both at creation
     * in getItem and on each update.
     */
    AnswerTrendDetail trendDetail;

    /**
     * Set through setBoxId or, when still null or empty at loadData time, read from EduPrefStore
     * by ensureBoxId; every request in this class passes it.
     */
    private String boxId;   // 课程盒子id

    private int categoryId; // app 的 category id

    /**
     * Stays 0 until loadChaptersForCategory finds a material whose category matches;
     * showChapterOptions and loadWrongQuestions branch on 0.
     */
    private long teachBookId;
    /**
     * Comes from the network, or from MaterialeStorage when the request reports no network.
     */
    private List<Materiale> materiales;
    /**
     * Written in the loader callback, then read by the AsyncTask both on its background thread and
     * in onTreeLoaded on the main thread.
     */
    private List<Chapter> chapters;
    /**
     * Kept so onDestroyView can cancel a tree build still running when the view goes away.
     */
    private AsyncTask<String, Void, Boolean> loadTask;

    /**
     * Created once; initTreeView reuses an existing adapter if the view is rebuilt.
     */
    private ChapterExerciseTreeAdapter treeAdapter;

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Accumulates err_total of top-level chapters each time a tree finishes loading; it is never
     * reset in this class.
     */
    private int totalErrorCount;
    /**
     * Starts as an empty list, so showTreeData before the first load hands the adapter an empty
     * list rather than null; the background task replaces it.
     */
    private List<ExerciseTreeModel> treeModels = new ArrayList<>();

    /**
     * Takes no arguments; box and category ids arrive through the setters instead of a Bundle.
     */
    public static ReportFragment newInstance() {
        ReportFragment fragment = new ReportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_report, container, false);
        // Binding must happen before initViews, which uses mLoadingLayout and mTreeNodeView.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        mLoadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout loadingLayout) {

            }
        });

        // initHeader runs first so the header is added to the ListView before initTreeView sets
        // the adapter, an order older ListView versions require.
        initHeader();
        initTreeView();
    }

    @Override
    protected void loadData() {
        // Done before any request, since every loader call passes boxId.
        ensureBoxId();
        showLoading();

        // Starts the chain; reports and chapters load only after a material for categoryId is
        // found.
        loadMaterials();
    }

    private void ensureBoxId() {
        // TextUtils.isEmpty covers both null and an empty string, so an explicitly set empty id
        // also falls back to the stored box id.
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentBoxId(getContext());
        }
    }

    /**
     * Makes no request; when shown, it either keeps the loading indicator up or redraws the
     * header, trend pages and tree from cached fields, and when hidden it delegates to
     * onPageHidden.
     */
    @Override
    protected void onVisibleChanged(final boolean visible) {
        if (visible) {
            if(isLoading()) {
                showLoading();
            } else {
                // 更新数据
                updateReportInfo();
                updateTrendFragments();
                // showTreeData also clears the loading flag and hides the loading layout.
                showTreeData();
            }
        } else {
            onPageHidden();
        }
    }

    private void showTree() {
        mTreeNodeView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // The numeric state codes (1 here, 4 in showLoadFailed, 2 in showNoNetwork) are
        // interpreted by LoadingLayout.
        mLoadingLayout.setState(1);
    }

    private void showLoadFailed() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(4);
    }

    /**
     * The empty state reuses the list with its header and the no-knowledge image instead of a
     * LoadingLayout state, and unlike showNoNetwork it leaves the loading flag unchanged.
     */
    private void showEmpty() {
        showTree();
        noKnowledgeImage.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        // Unlike showLoading and showLoadFailed, this helper clears the loading flag itself.
        setLoading(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setState(2);
    }

    private void initHeader() {
        // Inflated with a null parent because the ListView attaches it as a header view below.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_answer_report_detail, null);

        shotView = headerView.findViewById(R.id.shot_view);
        questionCountInfo = (ReportInfoView) headerView.findViewById(R.id.text_question_count);
        rightPercentInfo = (ReportInfoView) headerView.findViewById(R.id.text_right_percent);
        topQuestionCountInfo = (ReportInfoView) headerView.findViewById(R.id.text_top_question_count);
        rankingInfo = (ReportInfoView) headerView.findViewById(R.id.text_ranking);
        defeatPercentInfo = (ReportInfoView) headerView.findViewById(R.id.text_defeat_percent);

        styleCountView(questionCountInfo);
        styleCountView(rightPercentInfo);
        styleSmallCountView(topQuestionCountInfo);
        styleSmallCountView(rankingInfo);
        styleSmallCountView(defeatPercentInfo);

        questionCountInfo.setTipsText("答题量（道）");
        rightPercentInfo.setTipsText("正确率（%）");
        topQuestionCountInfo.setTipsText("全站最高答题");
        rankingInfo.setTipsText("排名");
        defeatPercentInfo.setTipsText("已击败");

        // answerReport is still null here, so the header starts with every value shown as 0.
        updateReportInfo();

        tabLayout = (TabLayout) headerView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) headerView.findViewById(R.id.pager);
        // Uses the child fragment manager so the trend pages belong to this fragment, which is
        // where getFragmentAt searches for them.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both trend fragments alive once the pager has
        // laid them out.
        viewPager.setOffscreenPageLimit(1);     // 预加载一个页面
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 22));
        tabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 22));

        mTreeNodeView.addHeaderView(headerView);
        noKnowledgeImage = (ImageView) headerView.findViewById(R.id.view_no_knowledge);
    }

    private void initTreeView() {
        if(treeAdapter == null) {
            treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);
        }
        treeAdapter.setShowRightBar(true);
        treeAdapter.setExpandable(false);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows; with the single header, a tap on the first
                // tree row arrives as 1 and maps to node 0, while a tap on the header becomes -1
                // and is ignored.
                position = position - mTreeNodeView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                Node node = treeAdapter.getNode(position);
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                // showChapterOptions acts only for knowledge nodes; taps on chapter nodes do
                // nothing.
                showChapterOptions(node, position);
            }
        });
        mTreeNodeView.setAdapter(treeAdapter);
    }

    // 设置大号数字样式
    private void styleCountView(ReportInfoView reportInfoView) {
        reportInfoView.setCountTextStyle(Color.parseColor("#565d6a"), 33);
        reportInfoView.enableImpactText();
    }

    // 设置小号数字样式
    private void styleSmallCountView(ReportInfoView reportInfoView) {
        reportInfoView.setCountTextStyle(Color.parseColor("#444444"), 13);
        // The margin is converted from 3 dp to pixels for the current screen density.
        reportInfoView.setTipsTextMarginTop(DisplayUtils.dp2px(getContext(), 3));
        reportInfoView.enableCountTextBold();
    }

    /**
     * On success, a non-empty list is cached in MaterialeStorage before the chain continues; an
     * empty or null list stops loading and shows the empty state with the header refreshed. On
     * failure, only the no-network case keeps going, using materials stored earlier for this
     * category.
     */
    public void loadMaterials() {
        CommonDataLoader.getInstance().loadMateriales(getContext(), this,
                String.valueOf(categoryId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        materiales = (List<Materiale>)obj;
                        if(materiales != null && materiales.size() > 0) {
                            LocalLog.d(this,"book got. size=" + materiales.size());
                            // Saved so the no-network branch of a later load can continue offline.
                            MaterialeStorage.getInstance().saveMateriales(materiales);
                            loadChaptersForCategory();
                        } else {
                            // 请求不到数据
                            setLoading(false);
                            ToastUtils.showMessage(getContext(), "没有对应的教材");
                            YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                            // Redraws with whatever answerReport currently holds, which is zeros
                            // if no report has arrived yet.
                            updateReportInfo();
                            updateTrendFragments();
                            showEmpty();
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        LocalLog.e(this,"book got fail." + type.getMessage());
                        setLoading(false);
                        switch (type) {
                            case DATA_FAIL: // 加载失败
                                showLoadFailed();
                                break;
                            case DATA_EMPTY: // 无数据
                                showEmpty();
                                break;
                            case DATA_NO_NET: // 无网络
                                // Offline fallback: the stored list for this category lets the
                                // chain continue without a network response.
                                materiales = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
                                if(materiales != null && materiales.size() > 0) {
                                    loadChaptersForCategory();
                                } else {
                                    // 请求不到数据
                                    showEmpty();
                                    YLog.info("ReportFragment", "没有对应的教材 : " + boxId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Reloads the report, trend and chapters for the teachBookId resolved by an earlier load;
     * before any load it is still 0 and that value is sent.
     */
    public void refreshReport() {
        loadReportAndTrend();
        loadChapters(String.valueOf(teachBookId), true);
    }

    // 找到当前分类对应的teach_book_id
    private void loadChaptersForCategory() {
        // Uses the first material whose category id equals categoryId; with categories [5, 7, 7]
        // and categoryId 7, index 1 is chosen. If none match, nothing more is requested and the
        // loading state stays as it is.
        for (int i = 0; i < materiales.size(); i++) {
            if (materiales.get(i).getCategory_id() == categoryId) {
                teachBookId = materiales.get(i).getId();
                loadReportAndTrend();
                loadChapters(String.valueOf(teachBookId), false);
                break;
            }
        }
    }

    // 更新答题情况
    private void updateReportInfo() {
        // With no report every value shows 0. The defeat ratio is truncated by the int cast:
        // 0.8765 becomes 87.65, then 87, shown as "87%". The ranking appears as "ranking /
        // total_head_count".
        if (answerReport != null) {
            // 答题量
            questionCountInfo.setCountText(String.valueOf(answerReport.answer_num));
            // 正确率
            DecimalFormat df = new DecimalFormat("###,###,##0");
            // The pattern has no fraction digits, so the percentage is rounded (half-even) instead
            // of truncated: accuracy 0.8765 gives 87.65, shown as "88".
            rightPercentInfo.setCountText(df.format(answerReport.accuracy * 100));      // 以小数表示，需要将其乘以100
            // 全站最高的题量
            topQuestionCountInfo.setCountText(answerReport.max_answer_num + "道");
            // 排名
            rankingInfo.setCountText(answerReport.ranking + " / " + answerReport.total_head_count);
            // 击败的比例
            defeatPercentInfo.setCountText((int)(answerReport.defeat * 100) + "%");
        } else {
            // 答题量
            questionCountInfo.setCountText(String.valueOf(0));
            // 正确率
            rightPercentInfo.setCountText(String.valueOf(0));
            // 全站最高的题量
            topQuestionCountInfo.setCountText(0 + "道");
            // 排名
            rankingInfo.setCountText(0 + " / " + 0);
            // 击败的比例
            defeatPercentInfo.setCountText(String.valueOf(0) + "%");
        }
    }

    private void updateTrendFragments() {
        // getFragmentAt returns null for a page whose fragment is not created yet or when this
        // fragment is detached; such pages are skipped and receive trendDetail later in getItem.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TrendFragment frg = (TrendFragment) pagerAdapter.getFragmentAt(i);
            if (frg != null) {
                frg.setTrendDetail(trendDetail);
            }
        }
    }

    // 获取答题情况
    private void loadReportAndTrend() {
        // Report and trend are two independent requests whose callbacks can arrive in either
        // order; a failure still redraws from the previous value, so old data or zeros stay on
        // screen.
        CommonDataLoader.getInstance().loadAnswerReport(getContext(), this, UserHelper.getUserPassport(getContext()),
                boxId, String.valueOf(teachBookId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        answerReport = (AnswerReportDetail) obj;
                        updateReportInfo();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        updateReportInfo();
                    }
                });

        CommonDataLoader.getInstance().loadAnswerTrend(getContext(), this, UserHelper.getUserPassport(getContext()),
                boxId, String.valueOf(teachBookId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        trendDetail = (AnswerTrendDetail) obj;
                        updateTrendFragments();
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        updateTrendFragments();
                    }
                });
    }

    /**
     * The "2" argument is passed to the loader as given. A non-empty chapter list starts an
     * AsyncTask that builds the knowledge tree off the main thread; an empty one shows the empty
     * state.
     */
    private void loadChapters(String teach_book_id, boolean refresh) {
        CommonDataLoader.getInstance().loadChapters(boxId, teach_book_id,
                "2",
                getContext(), this, new IBaseLoadHandler() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onDataBack(Object obj) {
                        chapters = (List<Chapter>) obj;
                        if (chapters != null && chapters.size() > 0) {
                            // The anonymous task holds a reference to this fragment, hence the
                            // lint suppression above; onDestroyView cancels it.
                            loadTask = new AsyncTask<String, Void, Boolean>() {
                                @Override
                                protected Boolean doInBackground(String... params) {
                                    // Runs on the background thread, so the knowledge map load and
                                    // the tree conversion stay off the UI thread.
                                    return loadChapterTree(params);
                                }

                                @Override
                                protected void onPostExecute(Boolean result) {
                                    onTreeLoaded(result);
                                }

                                protected Boolean loadChapterTree(String... params) {
                                    // Called synchronously here on the worker thread; it returns
                                    // the knowledge points of each chapter, which the converter
                                    // combines with chapters into treeModels.
                                    Map<Chapter, List<Knowledge>> map = CommonDataLoader.getInstance()
                                            .loadKnowledgeMap(
                                                    chapters,
                                                    UserHelper.getUserPassport(getContext()),
                                                    boxId,
                                                    String.valueOf(teachBookId),
                                                    "2",
                                                    ReportFragment.this
                                            );
                                    treeModels = ChapterExerciseConverter.convert(chapters, map);
                                    // Always returns true; failures inside the load surface as
                                    // exceptions, not as a false result.
                                    return true;
                                }

                                // Runs on the main thread after the background load. Top-level
                                // chapters are those with a null or 0 parent id: for parent ids
                                // null, 0 and 12 with err_total 3, 4 and 5, the sum grows by 7.
                                protected void onTreeLoaded(Boolean result) {
                                    super.onPostExecute(result);
                                    // 章节错题
                                    for (Chapter chapter : chapters) {
                                        if (chapter.getParent_id() == null || chapter.getParent_id() == 0) {
                                            totalErrorCount += chapter.getErr_total();
                                        }
                                    }
                                    if (treeModels == null || treeModels.size() == 0) {
                                        showEmpty();
                                    } else {
                                        try {
                                            showTreeData();
                                        } catch (Exception e) {
                                            com.yy.android.educommon.log.YLog.error(this, e);
                                            // Only an adapter with no rows is treated as a
                                            // failure, so a previously displayed tree stays when a
                                            // refresh throws; onDataFail here is the enclosing
                                            // handler's method, which clears the loading flag and
                                            // shows the failed state.
                                            if(treeAdapter != null && treeAdapter.getCount() <= 0) {
                                                // 代码执行到此，表示在设置树结构异常，应该显示加载失败情况给用户
                                                onDataFail(DataFailType.DATA_FAIL);
                                            }
                                        }
                                    }
                                }
                            };
                            // Executed with no parameters; loadChapterTree reads fields directly
                            // instead of the params array.
                            loadTask.execute();
                        } else {
                            showEmpty();
                        }
                    }

                    // Unlike loadMaterials, the no-network case here shows the no-network state
                    // instead of falling back to stored data.
                    @Override
                    public void onDataFail(DataFailType type) {
                        setLoading(false);
                        switch (type) {
                            case DATA_FAIL: // 加载失败
                                showLoadFailed();
                                break;
                            case DATA_EMPTY: // 无数据
                                showEmpty();
                                break;
                            case DATA_NO_NET: // 无网络
                                showNoNetwork();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the worker, and a cancelled AsyncTask skips onPostExecute, so
        // onTreeLoaded never touches views that no longer exist.
        if(loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * The first call sets the data on an empty adapter, later calls refresh it, and each call ends
     * with notifyDataSetChanged; showTree and the flag reset run before the adapter update.
     */
    private void showTreeData() {
        showTree();
        setLoading(false);
        try {
            // 首次设置数据，之后更新数据
            if (treeAdapter.getCount() == 0) {
                treeAdapter.setData(treeModels);
            } else {
                treeAdapter.refreshData(treeModels);
            }
            treeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            YLog.error("ReportFragment", e);
            showLoadFailed();   // 出现异常了，显示加载失败
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only knowledge items open the dialog. Choice 0 loads wrong questions, choice 1 starts
     * practice, and choice 2 (cancel) just dismisses.
     */
    public void showChapterOptions(Node node, final int position) {
        final ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        if (item.isKnowledge()) {
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{"查看错题", "去做新题", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
                                    HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
                                    // The source is 2 for a knowledge item and 1 otherwise, the
                                    // same rule as chapterSource below; item.id is unboxed so the
                                    // string holds a plain int.
                                    loadWrongQuestions(boxId, String.valueOf(item.isKnowledge() ? 2 : 1), String.valueOf(item.id.intValue()), String.valueOf(teachBookId), item.name);
                                    break;
                                case 1:
                                    // Practice needs a box id and a resolved teach book; without
                                    // them the tap only closes the dialog.
                                    if (!TextUtils.isEmpty(boxId) && teachBookId != 0) {
                                        int chapterId = item.id;
                                        int chapterSource;
                                        if (item.isKnowledge()) {
                                            chapterSource = 2;
                                        } else {
                                            chapterSource = 1;
                                        }
                                        // Reads NeedSelectQNum from the app properties file,
                                        // defaulting to "0"; only "1" routes to the question-count
                                        // selection screen.
                                        String  str = PropertiesUtils.getInstance().getProperties(getContext(),
                                                com.lorlanex.android.tiku.Constants.PROPERTIES_FILE).
                                                getProperty("NeedSelectQNum",
                                                        "0");

                                        int needTip;
                                        // intValue compares the numbers rather than Integer object
                                        // identity; 20 done out of 20 gives needTip 2, while 12 of
                                        // 20 gives 0.
                                        if (item.done_total.intValue() == item.question_total.intValue()) {
                                            needTip = 2;
                                        } else {
                                            needTip = 0;
                                        }
                                        if (str.equals("1")) {
                                            // Long.valueOf throws NumberFormatException if boxId
                                            // is not numeric.
                                            ActUtils.toSelectQueNumForChapterExerciseActivity(getActivity(),Long.valueOf(boxId),teachBookId,chapterId,
                                                    chapterSource,needTip,2,item.name,item.done_total,item.question_total,false);

                                        } else {
                                            ActUtils.toExerciseAct(getActivity(), Long.valueOf(boxId), teachBookId, chapterId, chapterSource,needTip,
                                                    2,item.name + "·" + item.name, false);
                                        }
                                    }
                                    break;
                            }
                            // Runs after every choice, including cancel, which matches no case.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * On success the question ids are copied into a new long array and the collection screen
     * opens; a null or empty id list and a failed request both show the same toast.
     */
    private void loadWrongQuestions(String boxId, String source, String id, String teachBookId, final String chapterName) {
        CommonDataLoader.getInstance().loadWrongQuestionIds(getContext(), this, boxId, source, id, teachBookId, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                TotalQuestionIds totalQuestionIds = (TotalQuestionIds) obj;
                if (totalQuestionIds != null && totalQuestionIds.question_ids != null && totalQuestionIds.question_ids.length > 0) {
                    long[] ids = new long[totalQuestionIds.question_ids.length];
                    for (int i = 0; i < totalQuestionIds.question_ids.length; i++) {
                        ids[i] = totalQuestionIds.question_ids[i];
                    }
                    // The response can arrive after the fragment has left its activity; then
                    // nothing is opened.
                    if (getActivity() == null) {
                        return;
                    }
                    if (ReportFragment.this.teachBookId != 0) {
                        // With a resolved teach book, its id goes in as a one-element array;
                        // otherwise the overload without teach ids is used.
                        String[] teachIds = new String[]{String.valueOf(ReportFragment.this.teachBookId)};
                        ActUtils.toCollectionAct(getActivity(), false, ids, 2, ReportFragment.this.boxId, teachIds, chapterName);
                    } else {
                        ActUtils.toCollectionAct(getActivity(), false, ids, 2, ReportFragment.this.boxId, chapterName);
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

    /**
     * Builds a page path carrying teach_book_id and box_id, snapshots shotView through its drawing
     * cache as a half-size thumbnail, and shares both with a caption holding the time interval
     * from seven days ago.
     */
    public void shareReport() {
        WXApi wxApi = new WXApi(getActivity(),
                Constants.WX_APP_ID);

        String path = "pages/appAnswerReport/appAnswerReport?" +
                "teach_book_id=" + teachBookId +
                "&box_id=" + boxId;

        // 缩略图
        byte[] bytes = null;
        shotView.setDrawingCacheEnabled(true);
        shotView.buildDrawingCache();
        // May be null if the view has no size yet; then the share goes out with a null thumbnail.
        Bitmap bmp = shotView.getDrawingCache();
        if(bmp != null) {
            // 截图成功，缩小一半
            int width, height;
            width = bmp.getWidth() / 2;
            // Height follows width to keep the aspect ratio in integer math: 1080 by 600 becomes
            // 540 by 540*600/1080 = 300.
            height = width * bmp.getHeight() / bmp.getWidth();
            Bitmap bitmap = ImageUtil.scaleBitmap(bmp, width, height);
            bytes = Utils.bmpToByteArray(bitmap, true);
        }

        // 分享
        wxApi.shareToWebPage("http://m.report.example/",
                path,
                bytes,
                "点击查收你的答题数据报告" + "\n" +
                        TimeStringUtil.getTimeInterval(new Date(System.currentTimeMillis() - 7 * (24 * 60 * 60 * 1000))));

        // The cached bitmap belongs to the view, so it is released only after the scaled copy has
        // been encoded and shared.
        shotView.destroyDrawingCache();
        shotView.setDrawingCacheEnabled(false);
    }

    /**
     * Works with getFragmentAt, which finds pages through the same tag FragmentPagerAdapter
     * assigns, so existing trend fragments can be updated in place.
     */
    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with this page's tag exists
            // yet, so a recreated page gets the current trendDetail here.
            TrendFragment trendFragment = TrendFragment.newInstance();
            if (position == 0) {
                trendFragment.setType(0); // 正确率
            } else if (position == 1) {
                trendFragment.setType(1); // 答题数
            }
            trendFragment.setPageData(pageData);
            trendFragment.setTrendDetail(trendDetail);
            return trendFragment;
        }

        /**
         * 通过FragmentManager的tag获取viewPager中已添加的子fragment
         *
         * @param position 需要获取的fragment的位置
         * @return AppBaseFragment，当前Fragment未添加时返回null
         */
        public AppBaseFragment getFragmentAt(int position) {
            // isAdded is the enclosing ReportFragment's method; getChildFragmentManager would
            // throw if it were detached.
            if (!isAdded()) return null; // 如果Fragment还没有Attach，就直接返回null

            // The default getItemId returns the position, so the tag matches the one
            // FragmentPagerAdapter gave the page when adding it.
            String tag = AppBaseFragment.makeFragmentName(viewPager.getId(), getItemId(position));
            return (AppBaseFragment) getChildFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: position 0 is the accuracy trend and position 1 the answer-count
            // trend.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title, which is safe because getCount is
            // 2.
            if (position == 0) {
                return "正确率趋势";
            } else {
                return "答题数趋势";
            }
        }

        @Override
        public int getItemPosition(Object object) {    // 防止notifyDataSetChanged 无法刷新界面
            return POSITION_NONE;                      // 之后就是child fragment 需要响应这个变化刷新数据了
        }
    }

}
