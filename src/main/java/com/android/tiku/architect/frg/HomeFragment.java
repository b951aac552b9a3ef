/*
 * Builds a home screen: a list of recommended courses whose header holds feature shortcuts, an
 * activity strip or looping banner, and a live-class card. updateQuestionBoxes is the main refresh
 * path: it picks the current question box, stores its id, category and permission, then starts
 * loaders for materials, activities (falling back to banners), the presenter's home configuration,
 * recommended courses and, when the stored category value changes, live info. Each loader callback
 * writes into header views, so those views must already be bound by onCreateView. A RefreshHandler
 * redraws the course list every second while any course reports a discount limit, and scroll state
 * and lifecycle start and pause it. EventBus messages for payments and box updates change the
 * permission and the per-box update records.
 */
package com.android.tiku.architect.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.ExerciseSelectQuestionNumberActivity;
import com.lorlanex.android.tiku.activity.HistoryExamActivity;
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity;
import com.lorlanex.android.tiku.activity.NewBrushRankActivity;
import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.android.tiku.architect.adapter.HomeExcellentCourseAdapter;
import com.android.tiku.architect.adapter.ImgPagerAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.architect.common.ui.CircleIndicator.LooperCircleIndicator;
import com.android.tiku.architect.common.ui.HomeBannerViewPagerTransformer;
import com.android.tiku.architect.common.ui.LoopViewPager.LoopViewPager;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.CourseActivity;
import com.android.tiku.architect.model.HomeLive;
import com.android.tiku.architect.model.Recommend;
import com.android.tiku.architect.presenter.HomeFragmentPresenter;
import com.android.tiku.architect.storage.BoxVersionStorage;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.BoxVersion;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaltenex.whiteboard.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import zaltenex.com.offlinecourse.ScreenTool;
import zaltenex.com.offlinecourse.SignalHandler;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Shows the home screen and handles taps on its header shortcuts and live card through the single
 * onClick switch below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Header background, resized in onCreateView to the screen width and then filled by the home
     * configuration callback.
     */
    @BindView(R.id.home_tab_bg_image)
    ImageView bgImage;
    private ImgPagerAdapter bannerAdapter;
    /**
     * Holds the raw banner list from the last load, without the loop padding added for the pager,
     * or a one-item placeholder list when no banners came back.
     */
    private List<Banner> banners = new ArrayList<>();
    private RefreshHandler refreshHandler;
    /**
     * Read before hideLoading in the course callbacks and reset in onUpdateResult; while true,
     * course loads leave the loading indicator alone.
     */
    private boolean loadingInProgress;
    /**
     * Box id to the negation of the last update result: false after a successful update, true
     * after a failed one.
     */
    private Map<Long, Boolean> boxUpdateStatus = new HashMap<>();
    /**
     * Box id to price, read when a successful update saves a BoxVersion and cleared after every
     * update result.
     */
    private HashMap<Long, Double> boxPriceMap = new HashMap<>();
    /**
     * Ids of boxes whose update failed with type 19 or 20.
     */
    private HashSet<Long> emptyBoxIds = new HashSet<>();
    /**
     * Set when a box is applied and cleared when the recommended-course load answers, with data or
     * with a failure.
     */
    private boolean boxSwitching = false;
    private String boxId;
    private String categoryId;
    private boolean isScrolling;
    private String currentUserId;
    /**
     * 0 when the box has no permission value, set to 1 by a payment success message; passed on
     * when the chapter exercise screen opens.
     */
    private int permission;
    /**
     * The second-category value that live info was last loaded for; live info is reloaded only
     * when this value changes.
     */
    private String lastConfigId;
    @BindView(R.id.lv_excellent_course) ListView lvExcellentCourse;
    private OnHomeFragmentListener listener;
    private HomeExcellentCourseAdapter excellentCourseAdapter;
    @BindView(R.id.rlyt_home_header)
    RelativeLayout rlytHomeHeader;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeChangeExam;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    private HomeFragmentPresenter presenter;

    public View menuLayout;
    View everydayExerciseItem;
    public View chapterExerciseItem;
    View realPaperItem;
    View brushQuestionItem;
    View wanRenTestItem;
    public View wrongQuestionItem;
    TextView everydayExerciseNew;
    TextView chapterExerciseNew;
    TextView realPaperNew;
    TextView brushQuestionNew;
    TextView wanRenTestNew;
    public TextView wrongQuestionNew;
    LinearLayout activityRecommendContainer;
    LoopViewPager advertiseViewPager;
    LooperCircleIndicator bannerIndicator;
    View excellentEmptyView;

    View relativeCourseView;
    View livePanel;
    TextView liveSeeMore;

    RelativeLayout noContentLive;

    CircleImageView liveIntroduceIcon;
    TextView liveCourseName;
    TextView liveCourseTime;
    TextView liveTeacherName;


    /**
     * Handles taps on activity strip items, which carry their CourseActivity as the view tag set
     * in fillActivityRecommend; a view without a tag is ignored.
     */
    private View.OnClickListener courseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CourseActivity courseActivity = (CourseActivity) v.getTag();
            if (courseActivity == null) {
                return;
            }
            MobclickAgent.onEvent(getContext(), "Tiku_Shouyefenlei_click");
            HiidoUtil.onEvent(getContext(), "Tiku_Shouyefenlei_click");
            courseActivity.jumpByBanner(getActivity(), courseActivity.name);
        }

    };

    /**
     * The list header sits at position 0, so only positions above 0 are courses, and position p
     * maps to adapter item p - 1; tapping position 3 opens item 2.
     */
    private AdapterView.OnItemClickListener courseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.lv_excellent_course && position > 0) {
                MobclickAgent.onEvent(getContext(), "Goods_details");
                HiidoUtil.onEvent(getContext(), "Goods_details");
                ActUtils.toExcellentCourseDetailAct(getActivity(), excellentCourseAdapter.getItem(position - 1), false);
            }
        }
    };

    /**
     * Drives the one-second redraw of the course list: each message redraws the rows and, while a
     * discount-limited course remains, schedules the next message.
     */
    private class RefreshHandler extends SignalHandler<HomeFragment> {

        public RefreshHandler(HomeFragment target) {
            super(target);
        }

        @Override
        protected void onMessage(HomeFragment fragment, Message msg) {
            // Uses the enclosing fragment's adapter rather than the fragment argument passed in
            // with the message.
            excellentCourseAdapter.notifyDataSetChanged();
            if (hasDiscountedCourse()) {
                scheduleRefresh();
            }
        }
    }

    /**
     * Factory with no arguments; all state is filled later by updateQuestionBoxes.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Keeps the host as listener only when it implements OnHomeFragmentListener; any other host
     * leaves listener null and gets no ready callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHomeFragmentListener) {
            listener = (OnHomeFragmentListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home, container, false);
        ButterKnife.bind(this, view);
        initHeaderViews();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        params.width = ScreenTool.getScreenInfo(getContext()).width;
        // Keeps a 750:468 aspect ratio with integer arithmetic; a 1080 px wide screen gives 1080 *
        // 468 / 750 = 673 px high.
        params.height = params.width * 468 / 750;
        bgImage.setLayoutParams(params);
        refreshHandler = new RefreshHandler(this);
        // Starting user id read from the second-category preference; updateQuestionBoxes reads it
        // again before every load.
        currentUserId = EduPrefStore.getInstance().getSecondCategoryValue(getContext());
        presenter = new HomeFragmentPresenter();
        presenter.setEventCallback(eventCallback);
        return view;
    }

    /**
     * Tells the host the view exists, after onCreateView has bound every view that the loaders
     * write into.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onHomeReady();
        }
    }

    /**
     * Inflates the list header, looks up every header view the loaders fill, wires the shortcut
     * clicks to onClick, and sets up the course list and its scroll handling.
     */
    private void initHeaderViews() {
        // Inflated with no parent because the view is added to the list as a header, not to a
        // ViewGroup.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_home_frg, null);
        menuLayout = headerView.findViewById(R.id.home_rlyt_menu);
        everydayExerciseItem = headerView.findViewById(R.id.home_item_everyday_exercise);
        chapterExerciseItem = headerView.findViewById(R.id.home_item_chapter_exercise);
        realPaperItem = headerView.findViewById(R.id.home_item_real_paper);
        brushQuestionItem = headerView.findViewById(R.id.home_item_brush_question);
        wanRenTestItem = headerView.findViewById(R.id.home_item_wan_ren_test);
        wrongQuestionItem = headerView.findViewById(R.id.home_item_wrong_question);
        everydayExerciseNew = (TextView) headerView.findViewById(R.id.home_item_everyday_exercise_new);
        chapterExerciseNew = (TextView) headerView.findViewById(R.id.home_item_chapter_exercise_new);
        realPaperNew = (TextView) headerView.findViewById(R.id.home_item_real_paper_new);
        brushQuestionNew = (TextView) headerView.findViewById(R.id.home_item_brush_question_new);
        wanRenTestNew = (TextView) headerView.findViewById(R.id.home_item_wan_ren_test_new);
        wrongQuestionNew = (TextView) headerView.findViewById(R.id.home_item_wrong_question_new);
        excellentEmptyView = headerView.findViewById(R.id.excellent_course_empty_view);

        everydayExerciseItem.setOnClickListener(this);
        chapterExerciseItem.setOnClickListener(this);
        realPaperItem.setOnClickListener(this);
        brushQuestionItem.setOnClickListener(this);
        wanRenTestItem.setOnClickListener(this);
        wrongQuestionItem.setOnClickListener(this);
        tvHomeChangeExam.setOnClickListener(this);

        activityRecommendContainer = (LinearLayout) headerView.findViewById(R.id.activity_recommend_view);
        advertiseViewPager = (LoopViewPager) headerView.findViewById(R.id.lvp_advertise);
        // Keeps three pages on each side alive, so neighbouring banners stay drawn beside the
        // current one while the page transformer runs.
        advertiseViewPager.setOffscreenPageLimit(3);
        advertiseViewPager.setPageMargin(DisplayUtils.dp2px(getContext(),8));
        advertiseViewPager.setPageTransformer(true, new HomeBannerViewPagerTransformer(getContext()));
        bannerIndicator = (LooperCircleIndicator) headerView.findViewById(R.id.home_indicator);

        relativeCourseView = headerView.findViewById(R.id.tv_relative_course);
        livePanel = headerView.findViewById(R.id.home_live_panel);
        liveSeeMore = (TextView) headerView.findViewById(R.id.live_see_more);
        noContentLive = (RelativeLayout) headerView.findViewById(R.id.no_content_home_live);
        liveIntroduceIcon = (CircleImageView) headerView.findViewById(R.id.live_introduce_icon);
        liveCourseName = (TextView) headerView.findViewById(R.id.live_course_info_name);
        liveCourseTime = (TextView) headerView.findViewById(R.id.live_course_info_time);
        liveTeacherName = (TextView) headerView.findViewById(R.id.live_course_info_teacher_name);
        // The header is added before setAdapter; on older Android versions ListView only accepts
        // header views added before its adapter is set.
        lvExcellentCourse.addHeaderView(headerView);

        excellentCourseAdapter = new HomeExcellentCourseAdapter(getContext());
        lvExcellentCourse.setAdapter(excellentCourseAdapter);
        lvExcellentCourse.setOnItemClickListener(courseItemClickListener);
        // Ties the one-second refresh to scrolling: a touch scroll pauses it and setting
        // isScrolling, and coming to rest restarts it if a discount-limited course is present.
        // Flinging changes nothing, so the state set by the touch scroll stays in place.
        lvExcellentCourse.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (hasDiscountedCourse()) {
                            scheduleRefresh();
                        }
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        cancelRefresh();
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Loads recommended courses for the user id. Success fills the adapter, hides the empty view
     * and starts the refresh ticks; an empty list goes through onDataFail with DATA_EMPTY, which
     * shows the empty view. Both paths clear boxSwitching.
     */
    private void loadExcellentCourses(final String userId) {
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<Recommend> recommendList = (List<Recommend>) obj;
                // A null or empty list counts as empty data: the empty view is shown and the
                // adapter is cleared.
                if (recommendList == null || recommendList.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    excellentCourseAdapter.clearData();
                    excellentCourseAdapter.notifyDataSetChanged();
                    return;
                }
                excellentCourseAdapter.setData(recommendList);
                excellentCourseAdapter.notifyDataSetChanged();
                excellentEmptyView.setVisibility(View.GONE);
                if (!loadingInProgress) {
                    hideLoading();
                }
                boxSwitching = false;
                if (hasDiscountedCourse()) {
                    scheduleRefresh();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Only DATA_EMPTY touches the empty view and the adapter; any other failure keeps
                // the rows from the previous load.
                if (failType == DataFailType.DATA_EMPTY) {
                    excellentEmptyView.setVisibility(View.VISIBLE);
                    excellentCourseAdapter.clearData();
                    excellentCourseAdapter.notifyDataSetChanged();
                }
                if (!loadingInProgress) {
                    hideLoading();
                }
                boxSwitching = false;
            }
        };
        CommonDataLoader.getInstance().loadExcellentCourseList(getActivity(), this, loadHandler, userId, 100);
    }
    /**
     * Loads up to five activities. A non-empty result replaces the banner pager and indicator with
     * the activity strip. An empty result or a failure hides the strip and loads banners, so
     * exactly one of the two ends up filled.
     */
    public void loadActivities(final String userId) {
        CommonDataLoader.getInstance().loadActivities(getActivity(), this, 5, userId, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<CourseActivity> result = (List<CourseActivity>) obj;
                if (result != null && result.size() > 0) {
                    advertiseViewPager.setVisibility(View.GONE);
                    bannerIndicator.setVisibility(View.GONE);
                    activityRecommendContainer.setVisibility(View.VISIBLE);
                    fillActivityRecommend(result);
                } else {
                    activityRecommendContainer.setVisibility(View.GONE);
                    loadBanners(userId);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                activityRecommendContainer.setVisibility(View.GONE);
                loadBanners(userId);
            }
        });
    }

    /**
     * Places items between spacer views of weight 1 so the gaps are equal: 3 activities give 7
     * children, spacer, item, spacer, item, spacer, item, spacer. At most five activities are
     * shown.
     */
    private void fillActivityRecommend(List<CourseActivity> courseList) {
        activityRecommendContainer.removeAllViews();

        // The bound is the smaller of the list size and 5, so a list of 8 shows only its first
        // five entries.
        for (int i = 0; i < (courseList.size() > 5 ? 5 : courseList.size()); i++) {
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
            activityRecommendContainer.addView(view);

            CourseActivity activity = courseList.get(i);
            View recommendItem = LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_recommend_item, null);
            ImageView recommendIcon = (ImageView) recommendItem.findViewById(R.id.recommend_icon);
            Glide.with(getContext()).load(activity.img).error(R.color.home_activity_default_bg).placeholder(R.color.home_activity_default_bg).into(recommendIcon);
            TextView tvName = (TextView) recommendItem.findViewById(R.id.recommend_name);
            tvName.setText(activity.name);
            recommendItem.setTag(activity);
            recommendItem.setOnClickListener(courseClickListener);
            activityRecommendContainer.addView(recommendItem);
        }

        // Adds the closing spacer only when at least one item was placed, so an empty list leaves
        // the container empty.
        if (courseList.size() > 0) {
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
            activityRecommendContainer.addView(view);
        }
    }

    /**
     * Loads banners for the pager. Real banners get loop padding, and a missing or empty list gets
     * a single placeholder Banner with the adapter's flag set to true.
     */
    public void loadBanners(final String userId) {
        CommonDataLoader.getInstance().loadBannersByType(getActivity(), this, "6", userId,"0", new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object obj) {
                advertiseViewPager.setVisibility(View.VISIBLE);
                banners = (List<Banner>) obj;
                // Pads the list for the loop pager by putting the last banner in front and the
                // first one at the end: A, B, C becomes C, A, B, C, A.
                if (banners != null && banners.size() > 0) {
                    List<Banner> bannersList = new ArrayList<Banner>();
                    Banner firstBanner = banners.get(0);
                    Banner lastBanner = banners.get(banners.size() - 1);

                    bannersList.addAll(banners);
                    bannersList.add(firstBanner);
                    bannersList.add(0,lastBanner);
                    bannerAdapter = new ImgPagerAdapter(bannersList, false, getActivity());

                } else {
                    banners = new ArrayList<Banner>();
                    Banner banner = new Banner();
                    banners.add(banner);
                    bannerAdapter = new ImgPagerAdapter(banners, true, getActivity());
                }
                bannerAdapter.setEventId("Homepage_banner_advertising");
                advertiseViewPager.setAdapter(bannerAdapter);
                // Counts the raw list, not the padded one, so the indicator appears only when
                // there are two or more real banners.
                if (banners != null && banners.size() > 1) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                    bannerIndicator.setViewPager(advertiseViewPager);
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                Banner banner = new Banner();
                banners = new ArrayList<Banner>();
                banners.add(banner);
                bannerAdapter = new ImgPagerAdapter(banners, true, getActivity());
                advertiseViewPager.setAdapter(bannerAdapter);
                bannerIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads live classes for lastConfigId and binds only the first one to the live card. Clicks
     * are wired on the card and its "see more" link only while data exists.
     */
    private void loadLiveInfo() {
        CommonDataLoader.getInstance().loadLiveClasses(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<HomeLive> liveResponse = (List<HomeLive>) obj;
                if (liveResponse != null && liveResponse.size() != 0) {
                    showLivePanel();
                    livePanel.setOnClickListener(HomeFragment.this);
                    liveSeeMore.setOnClickListener(HomeFragment.this);
                    HomeLive live = liveResponse.get(0);
                    bindLive(live);
                } else {
                    // An empty result hides the panel but leaves the no-content view as it was;
                    // only a failure shows that view.
                    hideLivePanel();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLivePanel();
                noContentLive.setVisibility(View.VISIBLE);
                // Removing the listeners keeps taps on the hidden card and link from posting the
                // live navigation event.
                livePanel.setOnClickListener(null);
                liveSeeMore.setOnClickListener(null);
            }
        }, lastConfigId);
    }

    private void showLivePanel() {
        relativeCourseView.setVisibility(View.VISIBLE);
        livePanel.setVisibility(View.VISIBLE);
        noContentLive.setVisibility(View.GONE);

    }

    private void hideLivePanel() {
        relativeCourseView.setVisibility(View.GONE);
        livePanel.setVisibility(View.GONE);
    }

    /**
     * Fills the live card. The image is loaded only when present, with its name encoded first and
     * the raw URL kept if encoding throws.
     */
    private void bindLive(HomeLive data) {
        if (!StringUtils.isEmpty(data.image)) {
            String imageUrl = data.image;
            try {
                imageUrl = GlobalUtils.encodeName(data.image);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Glide.with(getActivity()).load(imageUrl).placeholder(R.mipmap.mine_default_avatar).into(liveIntroduceIcon);
        }
        liveCourseName.setText(data.sectionName);
        liveTeacherName.setText(getString(R.string.teacher_name, data.teacherName));
        // Uses the start and end times as seconds, which formatTimeRange turns into milliseconds.
        liveCourseTime.setText("时间：" + formatTimeRange(data.startTime, data.endTime));
    }

    /**
     * Takes second-based timestamps and compares their difference in milliseconds. A span over 24
     * hours shows the full date and time at both ends. Anything shorter shows only the clock time
     * for the end: a 09:00 to 11:30 class gives the start date and time, a dash, and 11:30.
     */
    private String formatTimeRange(long beginTime, long endTime) {
        long betweenSeconds = endTime * 1000 - beginTime * 1000;
        if (betweenSeconds > 1000 * 60 * 60 * 24) {
            return formatDateTime(beginTime * 1000) + "-" + formatDateTime(endTime * 1000);
        } else {
            return formatDateTime(beginTime * 1000) + '-' + formatTime(endTime * 1000);
        }
    }

    /**
     * Creates a new formatter for each call, using the default locale and time zone, and formats a
     * millisecond timestamp as month, day, hour and minute.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDateTime(long times) {
        Date date = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(date);
    }

    /**
     * Same as formatDateTime, showing only hour and minute.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(long mss) {
        Date date = new Date(mss);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);

    }

    /**
     * Records the chosen box's id, category and permission for later clicks and update messages,
     * marks a box switch in progress, and sets the title from the stored category name. The null
     * check on the title covers a call that arrives before views are bound.
     */
    private void applyQuestionBox(QuestionBox box) {


        boxSwitching = true;
        boxId = box.getId().toString();
        categoryId = box.getCategory_id().toString();
        // A missing permission counts as 0.
        permission = box.getPermission() == null ? 0 : box.getPermission();
        LogUtils.v(this, "send ON_SWITCH msg");
        notifyBoxSwitched();

        if (tvHomeTitle != null) {
            tvHomeTitle.setText(EduPrefStore.getInstance().getCategoryName(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Main refresh entry for a new box list. It returns early when the fragment is not attached or
     * no usable box exists. Otherwise it picks the box marked selected, or the first box when none
     * is marked, then starts every home loader for the current user id.
     */
    public void updateQuestionBoxes(List<QuestionBox> questionBoxList) {
        if (!isAdded()) {
            return;
        }
        QuestionBox currentBox = null;
        if (questionBoxList != null && !questionBoxList.isEmpty()) {
            for (int i = 0; i < questionBoxList.size(); i++) {
                if (questionBoxList.get(i).getIsSelected()) {
                    currentBox = questionBoxList.get(i);
                    break;
                }
            }
            if (currentBox == null) {
                currentBox = questionBoxList.get(0);
            }
        }
        // Also returns for a box with a null id, because applyQuestionBox calls toString on it.
        if (currentBox == null || currentBox.getId() == null) {
            return;
        }

        currentUserId = EduPrefStore.getInstance().getSecondCategoryValue(getContext());
        resetLoadState();
        // Requests materials for the category of every box in the list, not only the chosen one;
        // each successful non-empty result is saved to MaterialeStorage.
        for(QuestionBox questionBox : questionBoxList){
            loadMaterials(questionBox.getCategory_id().toString());
        }
        applyQuestionBox(currentBox);

        // The activity load may continue into a banner load, and the presenter answers through
        // eventCallback; all these loads run at the same time.
        loadActivities(currentUserId);
        presenter.requestHomeConfiguration(getContext(), subscriptions, Long.valueOf(currentUserId));
        loadExcellentCourses(currentUserId);

        // This reads the same preference as currentUserId, so live info reloads only when that
        // value is non-empty and differs from the last value loaded.
        String newConfigId = EduPrefStore.getInstance().getSecondCategoryValue(getActivity());
        if (!TextUtils.isEmpty(newConfigId) && !TextUtils.equals(newConfigId, lastConfigId)) {
            lastConfigId = newConfigId;
            loadLiveInfo();
        }
    }

    /**
     * Applies the home configuration: it sets the header background and the "new" badges on the
     * six shortcuts. A null response or null data leaves both unchanged.
     */
    private HomeFragmentPresenter.EventCallback eventCallback = new HomeFragmentPresenter.EventCallback() {
        @Override
        public void onHomeConfigurationLoaded(HomeConfigurationRes rsp) {
            if (rsp == null || rsp.data == null) {
                return;
            }

            //加载头部背景
            if (rsp.data.status == 1 && !TextUtils.isEmpty(rsp.data.bg_url)) {
                String imgUrl = rsp.data.bg_url;
                Glide.with(getActivity())
                        .asBitmap()
                        .load(imgUrl)
                        .placeholder(R.mipmap.home_frg_header_bg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                showBackground(resource, glideAnimation);
                            }

                            public void showBackground(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                bgImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        });
            } else {
                bgImage.setBackgroundResource(R.mipmap.home_frg_header_bg);
            }

            //显示新的功能
            everydayExerciseNew.setVisibility(View.INVISIBLE);
            chapterExerciseNew.setVisibility(View.INVISIBLE);
            realPaperNew.setVisibility(View.INVISIBLE);
            brushQuestionNew.setVisibility(View.INVISIBLE);
            wrongQuestionNew.setVisibility(View.INVISIBLE);
            wanRenTestNew.setVisibility(View.INVISIBLE);

            // answer_num is a comma-separated list of shortcut numbers, 1 to 6; "1,3" shows the
            // badges on the everyday exercise and real paper items. Numbers outside 1 to 6 are
            // ignored.
            if (!TextUtils.isEmpty(rsp.data.answer_num)) {
                String[] items = rsp.data.answer_num.split(",");
                if (items != null & items.length > 0) {
                    for (String item : items) {
                        switch (Integer.valueOf(item)) {
                            case 1://每日一练
                                everydayExerciseNew.setVisibility(View.VISIBLE);
                                break;
                            case 2://章节练习
                                chapterExerciseNew.setVisibility(View.VISIBLE);
                                break;
                            case 3://真题
                                realPaperNew.setVisibility(View.VISIBLE);
                                break;
                            case 4://刷题
                                brushQuestionNew.setVisibility(View.VISIBLE);
                                break;
                            case 5://万人模考
                                wanRenTestNew.setVisibility(View.VISIBLE);
                                break;
                            case 6://错题本
                                wrongQuestionNew.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Routes header taps by view id. Most cases log the event to both analytics services and then
     * open the matching screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_item_brush_question:
                MobclickAgent.onEvent(getActivity(), "Shouye_shuatitiaozhan");
                HiidoUtil.onEvent(getActivity(), "Shouye_shuatitiaozhan");
                //刷题
                NewBrushRankActivity.start(getActivity());
                break;
            case R.id.home_item_chapter_exercise:
                MobclickAgent.onEvent(getActivity(), "Chapter_practice");
                HiidoUtil.onEvent(getActivity(), "Chapter_practice");
                //章节练习
                if (isNewChapterExerciseEnabled()) {
                    ActUtils.toChapterExerciseActV2New(getActivity(),getString(R.string.chapter_exercise), permission, false);
                }else{
                    ActUtils.toChapterExerciseActNew(getActivity(),getString(R.string.chapter_exercise), permission, false);
                }
                break;
            case R.id.home_item_everyday_exercise:
                MobclickAgent.onEvent(getActivity(), "Intelligent_practice");
                HiidoUtil.onEvent(getActivity(), "Intelligent_practice");
                //每日一练
                getActivity().startActivity(new Intent(getActivity(), ExerciseSelectQuestionNumberActivity.class));
                break;
            case R.id.home_item_real_paper:
                MobclickAgent.onEvent(getActivity(), "Bo_parsing");
                HiidoUtil.onEvent(getActivity(), "Bo_parsing");
                //真题
                getActivity().startActivity(new Intent(getActivity(), HistoryExamActivity.class));
                break;
            case R.id.home_item_wan_ren_test:
                MobclickAgent.onEvent(getActivity(), "click_wanren_practicetest");
                HiidoUtil.onEvent(getActivity(), "click_wanren_practicetest");
                //模考
                TenThousandSimExamActivity.start(getActivity(), Long.valueOf(EduPrefStore.getInstance().getSecondCategory(getContext())));
                break;
            case R.id.home_item_wrong_question:
                //错题本
                getActivity().startActivity(new Intent(getActivity(), MyWrongQuestionActivity.class));
                break;

            case R.id.home_live_panel:
            case R.id.live_see_more:
                // The live card and its "see more" link post the same navigation message on the
                // default EventBus instead of opening a screen directly.
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_TO_LIVE_FRAGMENT));
                break;
            case R.id.tv_home_title_right:
                ActUtils.toCourseMangerAct(getActivity(),false,false,false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the configured id list for the current context contains 11. It looks up
     * home_item_id_config.properties by the current box id first, then by the prefix plus the
     * second-category value, then by the DEFAULT_CONFIG key, and stops at the first non-empty
     * value.
     */
    private boolean isNewChapterExerciseEnabled() {
        FragmentActivity context = getActivity();
        String currBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(context);
        boolean isIdSuited = false;
        String isIdStr =null;
        if (!StringUtils.isEmpty(currBoxId)) {
            isIdStr = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties").getProperty(currBoxId);
        }

        if(StringUtils.isEmpty(isIdStr)){
            String categoryId = EduPrefStore.getInstance().getSecondCategoryValue(context);
            isIdStr = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties").getProperty(PropertiesUtils.getInstance().getPrefix() + categoryId);
        }
        if(StringUtils.isEmpty(isIdStr)){
            isIdStr = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties").getProperty(PropertiesUtils.DEFAULT_CONFIG);
        }

        if (!TextUtils.isEmpty(isIdStr)) {
            // Entries that are not numbers are logged and skipped: "3,11" gives true, and "3,x"
            // gives false.
            String[] ids = TextUtils.split(isIdStr, ",");
            for (String id : ids) {
                try {
                    int value = Integer.valueOf(id);
                    if (11 == value) {
                        isIdSuited = true;
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return isIdSuited;
    }

    /**
     * Any payment success message, regular or WX, unlocks the permission passed to the chapter
     * exercise screens; other payment message types are ignored.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                permission = 1;
                break;
        }
    }

    /**
     * Handles update results for the current box and QR rescan requests. Fail types 19 and 20 both
     * add the current box to emptyBoxIds, and type 19 also shows a short toast.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case ON_UPDATE_SUCCESS:
                onUpdateResult(true);
                ToastUtils.showShort(getContext().getApplicationContext(),"更新成功");
                break;

            case ON_UPDATE_FAIL:
                onUpdateResult(false);
                // The failType extra is unboxed as an Integer, so an update failure message has to
                // carry it.
                int failType = (Integer) msg.getExtra("failType");
                if (failType == 19) {
                    ToastUtils.showShort(getContext().getApplicationContext(),"没有教材，无需更新");
                    emptyBoxIds.add(Long.valueOf(boxId));
                } else if (failType == 20) {
                    LogUtils.i(this, "科目无章节数据");
                    emptyBoxIds.add(Long.valueOf(boxId));
                } else {
                    ToastUtils.showShort(getContext().getApplicationContext(),"更新失败");
                }

                break;

            case ON_QR_KNOWLEDGE_RESCAN_CLICK:
                ActUtils.toQRScanAct(getActivity(), false);
                break;
        }
    }

    /**
     * Fetches the material list for one category id and saves it when it is non-empty; failures
     * are ignored, so any stored materials stay as they are.
     */
    public void loadMaterials(String cId){
        CommonDataLoader.getInstance().loadMaterialeList(getBaseActivity(),this,cId,new IBaseLoadHandler(){

            @Override
            public void onDataBack(Object obj) {
                List materials = (List) obj;
                if(materials != null && materials.size() > 0){
                    MaterialeStorage.getInstance().saveMateriales(materials);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {

            }
        });
    }

    private void notifyBoxSwitched(){

    }

    /**
     * Records the update result for the current box. A success also saves a BoxVersion with the
     * stored price. Every result clears the price map, hides the loading indicator and ends the
     * in-progress state.
     */
    private void onUpdateResult(boolean result){
        boxUpdateStatus.put(Long.valueOf(boxId), !result);
        if (result) {
            BoxVersion newVersion = new BoxVersion(Long.valueOf(boxId), boxPriceMap.get(Long.valueOf(boxId)));
            BoxVersionStorage.getInstance().saveBoxVersion(newVersion);
        }
        boxPriceMap.clear();
        hideLoading();
        loadingInProgress = false;

    }


    /**
     * True when any recommended course reports a discount limit; an empty adapter gives false.
     */
    private boolean hasDiscountedCourse() {
        boolean hasDiscountedCourse = false;
        for (Recommend recommend : excellentCourseAdapter.getDatas()) {
            if (recommend.isDiscountedLimit()) {
                hasDiscountedCourse = true;
            }
        }
        return hasDiscountedCourse;
    }
    /**
     * Clears any pending tick first, so only one message is queued no matter how many paths call
     * this method, then resumes the handler and posts a message one second later.
     */
    private void scheduleRefresh() {
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }
        refreshHandler.resume();
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
    }

    /**
     * Pauses the handler; touch scrolling and onStop use it, and scheduleRefresh resumes it.
     */
    private void cancelRefresh() {
        refreshHandler.pause();
    }
    /**
     * Restarts the one-second redraw on return to the screen when discount-limited courses are
     * still listed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasDiscountedCourse()) {
            scheduleRefresh();
        }
    }

    /**
     * Pauses the redraw while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelRefresh();
    }

    /**
     * Host callback fired from onViewCreated once the header views exist.
     */
    public interface OnHomeFragmentListener{
        void onHomeReady();
    }

}
