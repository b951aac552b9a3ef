/*
 * Shows the user's purchased courses as a paged, pull-to-refresh list in a StudyCenterAdapter,
 * with a presenter that fetches pages and calls back through the MVP view methods. onCreate builds
 * the views and adapter, attaches the presenter and calls loadFirstPage. appendCourses replaces
 * the list with a first page and showCourses appends a later page. A course row with sub-courses
 * expands in place by inserting child rows and a collapse row, and the collapse row removes that
 * range again. Clicking a course opens a mini program for trial courses, otherwise hands off to an
 * installed app or opens a download screen.
 */
package com.lorlanex.android.tiku.mycourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.lorlanex.android.platform.config.WXConfig;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityMyCourseV2Binding;
import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBaseCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBuyCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterChildCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCollapseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterNoCourseModel;
import com.lorlanex.android.tiku.mycourse.presenter.StudyCenterCourseContract;
import com.lorlanex.android.tiku.mycourse.presenter.StudyCenterCoursePresenter;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;
import com.lorlanex.android.tiku.ui.HqwxDownloadActivity;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import java.util.List;

public class MyCourseActivityV2 extends BaseActivity implements StudyCenterCourseContract.IStudyCenterCourseMvpView {
    StudyCenterCourseContract.IStudyCenterCoursePresenter presenter;
    ActivityMyCourseV2Binding binding;
    private StudyCenterAdapter adapter;
    protected HqwxRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Number of goods already loaded. loadNextPage sets it from the adapter's goods list size just
     * before requesting the next page.
     */
    private int offset = 0;
    /**
     * One-based page counter, reset to 1 by resetPaging and incremented once per load-more
     * request.
     */
    private int pageIndex = 1;
    /**
     * Passed unchanged to every presenter request. In this class only resetPaging writes it,
     * always to 0.
     */
    private int status = 0;

    /**
     * Handles clicks on the collapse row, whose tag holds the StudyCenterCollapseModel built in
     * onExpandClicked. That model records the first and last child rows, so their current
     * positions give the range to remove even if rows above have shifted.
     */
    private View.OnClickListener collapseClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof StudyCenterCollapseModel) {
                StudyCenterCollapseModel model = (StudyCenterCollapseModel) v.getTag();
                int start = adapter.getChildAdapterPosition(model.getFirstChild());
                int end = adapter.getChildAdapterPosition(model.getEndChild());
                // Example: a parent at position 3 with two children has them at 4 and 5 and the
                // collapse row at 6, so start = 4, end = 5 and this call is removeRangeData(4, 6).
                adapter.removeRangeData(start, end + 1);
                adapter.notifyDataSetChanged();
                // After removal, the row just above the first child should be the parent course.
                // Its expand state is reset so the row shows as collapsed again. Otherwise both
                // models and positions are logged to help diagnose a mismatch.
                Visitable visitable = adapter.getItem(start - 1);
                if (visitable instanceof StudyCenterCourseModel) {
                    StudyCenterCourseModel courseModel = (StudyCenterCourseModel) visitable;
                    if (courseModel.getGoods() != null) {
                        // 0: collapsed
                        courseModel.getGoods().setIsExpandState(0);
                    }
                } else {
                    YLog.debug("error", "展开收起失败： " + model.getFirstChild() + " / " + model.getEndChild() + " / " + visitable);
                    YLog.debug("error", "展开收起失败： " + start + " / " + end + " / " + adapter.getItemList().size());
                }
            } else {
                YLog.debug("error", "展开收起失败： object is no instanceof StudyCenterCollapseModel: " + object);
            }
            // Click tracking runs after every branch, including the failure paths.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Shared by every course and child row. Only the item-click callback does anything; it routes
     * to onCourseClicked.
     */
    private StudyCenterBaseCourseItemViewHolder.CourseEventListener courseEventListener = new StudyCenterBaseCourseItemViewHolder.CourseEventListener() {
        @Override
        public void onCourseDetailClick(DBUserGoods userGoods) {

        }

        @Override
        public void onCourseDownloadClick(DBUserGoods userGoods) {

        }

        @Override
        public void onCourseItemClick(View view, DBUserGoods userGoods, int childPosition) {
            onCourseClicked(userGoods);
        }

        @Override
        public void onCourseMaterialClick(DBUserGoods userGoods) {

        }

        @Override
        public void onCourseEvaluateClick(DBUserGoods userGoods) {

        }

        @Override
        public void onCourseShareClick(DBUserGoods userGoods) {

        }
    };

    /**
     * Delegates to onExpandClicked, which reads the course model from the clicked view's tag.
     */
    private View.OnClickListener expandClickListener = v -> onExpandClicked(v);

    /**
     * Wraps each goods entry in a course row with valid type 2 and the shared listeners, and
     * appends it at the end. It also asks the presenter for that course's last study time; the
     * answer arrives later through showLastStudyTime. No notify happens here, so callers must
     * refresh the adapter.
     */
    private void addCourseItems(List<DBUserGoods> goodsList) {
        for (int i = 0; i < goodsList.size(); i++) {
            DBUserGoods data = goodsList.get(i);
            StudyCenterCourseModel model = new StudyCenterCourseModel();
            model.setGoods(data);
            model.setCourseEventListener(courseEventListener);
            model.setExpandViewClickListener(expandClickListener);
            model.setValidType(2);

            adapter.addData(model);

            // 刷单课程查询上次学习时间
            presenter.queryLastStudyTime(data);
        }
    }

    /**
     * Trial courses open the mini program path with the configured id. Other courses check for a
     * launch intent for the external package. If one exists, a confirm dialog launches its study
     * center; if not, the download screen opens.
     */
    private void onCourseClicked(DBUserGoods data) {
        //  小程序
        if (data.isTrialCourse()) {
            String userName = "YOUR_MINI_PROGRAM_ID";
            String path = "pages/myCourse/myCourse?utm_source=tikuapp";
            launchMiniProgram(this, userName, path);
        } else {
            if (AppUtils.getLaunchAppIntent(this, "com.zaltenex.newclass") != null) {
                new CommonDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("即将启动\"示例课堂\"开始学习")
                        .setPositiveButton("确定", new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(@Nullable CommonDialog dialog, int which) {
                                AppUtils.launchHqwxAppStudyCenter(MyCourseActivityV2.this);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                HqwxDownloadActivity.start(this);
            }
        }
    }

    /**
     * Rebuilds rows from the goods list already stored in the adapter. When it is empty, an
     * untouched first-page state (see isDefaultState) adds a buy-course row, and any other state
     * adds a no-course row carrying pageIndex.
     */
    private void refreshCourseItems() {
        // 添加课程Item
        if (adapter.getGoodsList().size() > 0) {
            addCourseItems(adapter.getGoodsList());
        } else {
            // 处理没有课程、加载全部结束的状态
            if (isDefaultState()) {
                adapter.addData(new StudyCenterBuyCourseModel());
            } else {
                adapter.addData(new StudyCenterNoCourseModel(pageIndex));
            }
        }
    }

    @SensorsDataInstrumented
    private void onExpandClicked(View v) {
        // The tag must be a StudyCenterCourseModel, or this cast throws ClassCastException.
        StudyCenterBaseCourseModel model = (StudyCenterCourseModel) v.getTag();
        if (model.getGoods().getSubList() != null && model.getGoods().getSubList().size() > 0) {
            List<DBUserGoods> childGoodsList = model.getGoods().getSubList();
            // A negative position means the model is not in the adapter's list, and then nothing
            // is inserted.
            int start = adapter.getChildAdapterPosition(model);
            if (start >= 0) {
                // 1.添加子课程
                for (int i = 0; i < childGoodsList.size(); i++) {
                    DBUserGoods data = childGoodsList.get(i);
                    StudyCenterBaseCourseModel childModel = new StudyCenterChildCourseModel();
                    childModel.setGoods(data);
                    childModel.setCourseEventListener(courseEventListener);
                    // Child i goes to start + i + 1, keeping the children in order directly under
                    // the parent. Example: a parent at 2 with three children places them at 3, 4
                    // and 5.
                    adapter.addData(start + i + 1, childModel);
                }
                // 2.添加收起Item，放置到子课程集合最末尾
                StudyCenterCollapseModel collapseModel = new StudyCenterCollapseModel();
                // These reads depend on the children having just been inserted. In the example
                // above, the first child is at start + 1 = 3, the last at start + 3 = 5, and the
                // collapse row goes to 6.
                collapseModel.setFirstChild(adapter.getItem(start + 1));
                collapseModel.setEndChild(adapter.getItem(start + childGoodsList.size()));
                collapseModel.setItemClickListener(collapseClickListener);
                adapter.addData(start + childGoodsList.size() + 1, collapseModel);

                // 保存展开状态
                model.getGoods().setIsExpandState(1);

                adapter.notifyDataSetChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a WeChat SDK mini-program request using the app id from Constants and the program
     * type from WXConfig. Any exception is logged and swallowed, so a failed launch leaves this
     * screen unchanged.
     */
    private void launchMiniProgram(Context context, String userName, String path) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXConfig.miniProgramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            YLog.error(this, "  pullMiniProgram ", e);
        }
    }

    /**
     * Restores the first-page values that isDefaultState checks for.
     */
    private void resetPaging() {
        this.offset = 0;
        this.pageIndex = 1;
        this.status = 0;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCourseActivityV2.class);
        context.startActivity(starter);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showCount(int count) {

    }

    /**
     * Handles a load-more result. It stops the footer animation, then appends the page both to the
     * adapter's goods list and as rows. A null or empty page adds nothing but still triggers a
     * full notify.
     */
    @Override
    public void showCourses(List<DBUserGoods> courses) {
        refreshLayout.finishLoadMore();
        if (courses != null && courses.size() > 0) {
            adapter.addGoodsList(courses);
        }
        if (courses != null && courses.size() > 0) {
            addCourseItems(courses);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLastVideoLog(ShowLastUserGoodsVideoLogBean bean) {

    }

    /**
     * Looks up the course whose goods id matches and refreshes the row at that goods-list index,
     * stopping at the first match. A null adapter means the screen is not set up yet, so the call
     * is ignored.
     */
    @Override
    public void showLastStudyTime(long systemUserGoodsId) {
        if (adapter == null) {
            return;
        }
        int dataSize = adapter.getGoodsList().size();
        for (int i = 0; i < dataSize; i++) {
            if (adapter.getGoodsList().get(i).getGoodsId().intValue() == systemUserGoodsId) {
                // 刷新课程
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showProgress(int progress) {

    }

    /**
     * Shows the full-screen loading view only when no rows are shown yet, so a refresh over a
     * filled list keeps the rows visible.
     */
    @Override
    public void showLoadingView() {
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    @Override
    public void showCoverUrl(String url) {

    }

    @Override
    public List<DBUserGoods> getCourses() {
        return null;
    }

    /**
     * Handles a first-page result. It re-enables refresh and load-more and clears the no-more-data
     * flag left by showEmptyView or hideLoading. It then hides the status view, resets and clears
     * the adapter, stores the new goods list and rebuilds every row from it.
     */
    @Override
    public void appendCourses(List<DBUserGoods> courses) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
        mLoadingDataStatusView.hide();
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.reset();
        adapter.clearData();
        this.adapter.setGoodsList(courses);
        refreshCourseItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both refresh animations and sets no-more-data so further scrolling stops requesting
     * pages.
     */
    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(true);
    }

    /**
     * Unlike showEmptyView, this also disables load-more entirely until appendCourses enables it
     * again.
     */
    @Override
    public void hideLoading() {
        mLoadingDataStatusView.hide();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        adapter.reset();
    }

    @Override
    public void showPageState(int state) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showTotalCount(int count) {

    }

    /**
     * The status view's click listener, set in onCreate, reloads the first page, so this error
     * view also acts as a retry button.
     */
    @Override
    public void onError(Throwable throwable) {
        if (mLoadingDataStatusView != null) {
            mLoadingDataStatusView.showErrorViewByThrowable(throwable);
        }
        YLog.error(this, " MyCourseActivityV2 onError ", throwable);
    }

    /**
     * The adapter and refreshLayout are set up before the presenter is attached and the first load
     * starts, because the presenter callbacks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyCourseV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        refreshLayout = binding.refreshLayout;
        refreshLayout.setFooterViewFinishDuration(0);
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        mLoadingDataStatusView = binding.loadingStatusView;
        adapter = new StudyCenterAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadFirstPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        presenter = new StudyCenterCoursePresenter<>();
        presenter.onAttach(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull HqwxRefreshLayout paginationRefreshLayout) {
                // Without network, the footer or header animation is ended here. Otherwise it
                // would keep spinning, because no presenter call would ever finish it.
                if (!NetworkUtils.isNetworkConnected(MyCourseActivityV2.this)) {
                    ToastUtil.showToast(MyCourseActivityV2.this, "当前网络不可用");
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull HqwxRefreshLayout paginationRefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(MyCourseActivityV2.this)) {
                    ToastUtil.showToast(MyCourseActivityV2.this, "当前网络不可用");
                    refreshLayout.finishRefresh();
                    return;
                }
                loadFirstPage();
            }
        });
        loadFirstPage();

    }

    /**
     * Example: after a first page of 10 goods, this requests offset 10 with pageIndex 2. pageIndex
     * is incremented before the request, whether or not it succeeds.
     */
    private void loadNextPage() {
        offset = adapter.getGoodsList().size();
        pageIndex++;
        presenter.loadMoreCourses(status, offset, pageIndex);
    }

    /**
     * True only right after resetPaging, before any load-more has changed offset or pageIndex.
     */
    private boolean isDefaultState() {
        return (status == 0 && offset == 0 && pageIndex == 1);
    }

    /**
     * Paging must be reset first so the refresh request sends offset 0 and page 1.
     */
    private void loadFirstPage() {
        resetPaging();
        presenter.refreshCourses(status, offset, pageIndex, 0);
    }
}
