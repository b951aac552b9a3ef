/*
 * Lists the recommended courses of one activity id with a banner header above them, and keeps
 * redrawing the list once a second while any course has a limited-time discount. onCreate checks
 * the id and builds the views. The nested presenter then asks CommonDataLoader for the activity's
 * data and reports back through OnRefreshViewEvent, whose implementation drives the loading
 * layout, the course adapter and the banner pager. The redraw loop is a RefreshHandler message
 * rescheduled after each tick; list idle, resume and fresh data start it, while touch scrolling
 * and onStop pause the handler. Tapping a row opens the course detail screen.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.adapter.HomeExcellentCourseAdapter;
import com.android.tiku.architect.adapter.ImgPagerAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CircleIndicator.CircleIndicator;
import com.android.tiku.architect.common.ui.LoopViewPager.LoopViewPager;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.Recommend;
import com.android.tiku.architect.model.RecommendActivityInfo;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import zaltenex.com.offlinecourse.LoadingLayout;
import zaltenex.com.offlinecourse.SignalHandler;

import java.util.ArrayList;
import java.util.List;

public class ExcellentRecommendCourseActivity extends BaseActivity {
    private ListView listView;
    private HomeExcellentCourseAdapter adapter;
    private LoadingLayout loadingLayout;
    private LoopViewPager bannerPager;
    private CircleIndicator bannerIndicator;
    private View bannerHeader;
    private int activityId;
    private RecommendCoursePresenter presenter;
    private RefreshHandler refreshHandler;

    /**
     * The title extra is added only when non-empty, so initViews falls back to its default text;
     * an activityId of 0 makes onCreate close the screen.
     */
    public static Intent newIntent(Context context, int activityId, String title) {
        Intent intent = new Intent(context, ExcellentRecommendCourseActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is both the fallback for a missing extra and a rejected id: the activity finishes
        // before any layout, view or presenter is set up.
        activityId = getIntent().getIntExtra("activityId", 0);
        if (activityId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_excellent_recommend_course);
        initViews();
        // The handler is created before the presenter loads, because onRecommendsLoaded may call
        // scheduleRefresh. The listener is set before loadCourses so that onLoadStart reaches the
        // loading layout.
        refreshHandler = new RefreshHandler(this);
        presenter = new RecommendCoursePresenter(this);
        presenter.setRefreshListener(refreshEvent);
        presenter.loadCourses(this, activityId);
        MobclickAgent.onEvent(this, "Tiku_Kechengliebiao_pv");
        HiidoUtil.onEvent(this, "Tiku_Kechengliebiao_pv");
    }

    /**
     * Wires the title bar, list, scroll-driven refresh and retry. It is only called once from
     * onCreate.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_arrow_title))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
        TextView view = (TextView) findViewById(R.id.tv_middle_title);
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the middle title shows the fixed default text.
        if (TextUtils.isEmpty(title)) {
            view.setText("限时抢购");
        } else {
            view.setText(title);
        }
        listView = (ListView) findViewById(R.id.lv_excellent_course);
        adapter = new HomeExcellentCourseAdapter(this);
        // The banner header is added before setAdapter, an order that older ListView versions
        // require for header views.
        initBannerHeader();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle restarts the once-a-second redraw only when a discounted course exists,
                // touch scrolling pauses it, and a fling changes nothing.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (hasDiscountedCourse()) {
                            scheduleRefresh();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        cancelRefresh();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout loadingLayout) {
                // Retry reloads the same activity id; the presenter's onLoadStart puts the layout
                // back into its loading state.
                presenter.loadCourses(ExcellentRecommendCourseActivity.this, activityId);
            }
        });
    }

    /**
     * Inflated with no parent and added as the list's header, so list positions start after it;
     * onBannersLoaded may remove it again.
     */
    private void initBannerHeader() {
        bannerHeader = LayoutInflater.from(this).inflate(R.layout.layout_banner_header, null);
        bannerPager = (LoopViewPager) bannerHeader.findViewById(R.id.lvp_advertise);
        bannerIndicator = (CircleIndicator) bannerHeader.findViewById(R.id.home_indicator);
        listView.addHeaderView(bannerHeader);
    }

    /**
     * Scans every row without stopping early; an empty list gives false, which keeps the refresh
     * loop from starting.
     */
    private boolean hasDiscountedCourse() {
        boolean hasDiscountedCourse = false;
        for (Recommend recommend : adapter.getDatas()) {
            if (recommend.isDiscountedLimit()) {
                hasDiscountedCourse = true;
            }
        }
        return hasDiscountedCourse;
    }

    /**
     * Removes any pending tick first so that at most one is queued, resumes the handler in case
     * cancelRefresh paused it, then posts the next tick 1000 ms ahead.
     */
    private void scheduleRefresh() {
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }
        refreshHandler.resume();
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
    }

    /**
     * Only pauses the handler; the next scheduleRefresh resumes it.
     */
    private void cancelRefresh() {
        refreshHandler.pause();
    }

    /**
     * Created as a field initializer, so it exists before onCreate passes it to the presenter.
     */
    private RecommendCoursePresenter.OnRefreshViewEvent refreshEvent = new RecommendCoursePresenter.OnRefreshViewEvent() {

        @Override
        public void onLoadStart() {
            loadingLayout.setState(1);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadEnd() {
            // Called only after a successful load; the empty and error paths keep the layout
            // visible in their own state.
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onRecommendsLoaded(List<Recommend> recommendList) {
            // New data is redrawn at once, and the tick loop starts if any course is discounted.
            adapter.setData(recommendList);
            adapter.notifyDataSetChanged();
            if (hasDiscountedCourse()) {
                scheduleRefresh();
            }
        }

        @Override
        public void onBannersLoaded(List<Banner> bannerList) {
            ImgPagerAdapter adapter = null;

            // A non-empty list gets a copy of its last banner in front and of its first banner at
            // the end, so [A, B, C] becomes [C, A, B, C, A], giving the LoopViewPager a neighbour
            // at each end.
            if (bannerList != null && bannerList.size() > 0) {
                List<Banner> banners = new ArrayList<Banner>();
                Banner firstBanner = bannerList.get(0);
                Banner lastBanner = bannerList.get(bannerList.size() - 1);
                banners.addAll(bannerList);
                banners.add(firstBanner);
                banners.add(0, lastBanner);
                adapter = new ImgPagerAdapter(banners, false, ExcellentRecommendCourseActivity.this);
            } else {
                // With no banners, the header leaves the list and the pager gets a single empty
                // Banner, with the flag set to true, instead of an empty list.
                listView.removeHeaderView(bannerHeader);
                bannerList = new ArrayList<Banner>();
                bannerList.add(new Banner());
                adapter = new ImgPagerAdapter(bannerList, true, ExcellentRecommendCourseActivity.this);
            }

            // Applied to whichever adapter the branch above built.
            adapter.setEventId("Tiku_Kechengliebiaobanner_click");
            adapter.setShowDefault(false);

            bannerPager.setAdapter(adapter);
            if (bannerList.size() > 0) {
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerIndicator.setViewPager(bannerPager);
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEmpty() {
            loadingLayout.showEmpty(R.mipmap.icon_empty_course, R.string.no_content);
            loadingLayout.setState(3);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            loadingLayout.setState(2);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The listener checks the parent id, so only clicks from the course list are counted
            // and handled.
            if (parent.getId() == R.id.lv_excellent_course) {
                MobclickAgent.onEvent(ExcellentRecommendCourseActivity.this, "Tiku_Kechengliebiao_click");
                HiidoUtil.onEvent(ExcellentRecommendCourseActivity.this, "Tiku_Kechengliebiao_click");
                // Positions include header rows: with the banner header, position 3 is data item
                // 2, and a tap on the header gives -1 and opens nothing.
                int dataPosition = position - listView.getHeaderViewsCount();
                if (dataPosition >= 0) {
                    Recommend recommend = adapter.getItem(dataPosition);
                    ActUtils.toExcellentCourseDetailAct(ExcellentRecommendCourseActivity.this, recommend, false);
                }
            }
        }
    };

    /**
     * Keeps the context for the loader and forwards results to one listener; every callback is
     * skipped while no listener is set.
     */
    private static class RecommendCoursePresenter {
        private Context context;
        private OnRefreshViewEvent refreshListener;


        public void setRefreshListener(OnRefreshViewEvent refreshListener) {
            this.refreshListener = refreshListener;
        }


        public RecommendCoursePresenter(Context context) {
            this.context = context;
        }

        public interface OnRefreshViewEvent {
            void onLoadStart();

            void onLoadEnd();

            void onRecommendsLoaded(List<Recommend> recommendList);

            void onBannersLoaded(List<Banner> bannerList);

            void onEmpty();

            void onError();
        }


        /**
         * Signals onLoadStart, then the loader's callback decides. Null info means onEmpty and an
         * early return without onLoadEnd; otherwise banners and courses are each delivered when
         * non-null, and onLoadEnd hides the loading layout. On failure, DATA_EMPTY maps to onEmpty
         * and every other type to onError, again without onLoadEnd.
         */
        public void loadCourses(IEnvironment environment, int activityId) {
            if (refreshListener != null) {
                refreshListener.onLoadStart();
            }
            CommonDataLoader.getInstance().loadActivityCourses(context, environment, activityId, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object o) {
                    RecommendActivityInfo recommendActivityInfo = (RecommendActivityInfo) o;
                    if (recommendActivityInfo != null) {
                        if (recommendActivityInfo.banner != null && refreshListener != null) {
                            refreshListener.onBannersLoaded(recommendActivityInfo.banner);
                        }
                        if (recommendActivityInfo.classList != null && refreshListener != null) {
                            refreshListener.onRecommendsLoaded(recommendActivityInfo.classList);
                        }
                    } else {
                        if (refreshListener != null) {
                            refreshListener.onEmpty();
                        }
                        return;
                    }
                    // When info arrives with both lists null, nothing is delivered, but onLoadEnd
                    // still hides the loading layout.
                    if (refreshListener != null) {
                        refreshListener.onLoadEnd();
                    }
                }

                @Override
                public void onDataFail(DataFailType failType) {
                    if (failType == DataFailType.DATA_EMPTY) {
                        if (refreshListener != null) {
                            refreshListener.onEmpty();
                        }
                    } else {
                        if (refreshListener != null) {
                            refreshListener.onError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Restarts the redraw loop on return when a discounted course is listed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasDiscountedCourse()) {
            scheduleRefresh();
        }
    }

    /**
     * Pauses the handler when the screen stops; onResume schedules again if needed.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelRefresh();
    }

    private static class RefreshHandler extends SignalHandler<ExcellentRecommendCourseActivity> {

        public RefreshHandler(ExcellentRecommendCourseActivity activity) {
            super(activity);
        }

        /**
         * Each tick redraws the rows through notifyDataSetChanged and queues the next tick while a
         * discounted course remains, so the chain ends by itself once none is left.
         */
        @Override
        protected void onMessage(ExcellentRecommendCourseActivity context, Message msg) {
            context.adapter.notifyDataSetChanged();
            if (context.hasDiscountedCourse()) {
                context.scheduleRefresh();
            }
        }
    }
}
