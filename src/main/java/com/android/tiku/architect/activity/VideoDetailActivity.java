/*
 * Plays a course's video lessons and sells access to them. onCreate wires the player and the
 * lesson list, then loads the course details, whose lessons are merged into allLessons and then
 * given download URLs by a second request. Once the URLs arrive, the first playable lesson of the
 * current tab starts, and a TimeKeeper plus a bound TimeKeeperService record watch time per user
 * and lesson. Unpurchased users may only play lessons flagged as prelisten; any other choice, or
 * the buy button, opens a purchase prompt, and a payment message on the event bus unlocks the
 * list. Orientation comes from sensor readings compared with a saved baseline, from the
 * controller's expand and lock buttons, and from back presses, with tab, index and orientation
 * fields shared across these callbacks.
 */
package com.android.tiku.architect.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.adapter.LessonListAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.android.tiku.architect.common.ui.ScrollListView;
import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;
import com.android.tiku.architect.common.ui.ijk.VitamioLayout;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.CourseDetail;
import com.android.tiku.architect.model.GoodDetails;
import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.architect.service.TimeKeeperService;
import com.android.tiku.architect.storage.TimeKeeperStorage;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.MiscUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Also receives raw sensor events for auto-rotation and size-change callbacks from the video
 * container, which re-apply the landscape video layout.
 */
public class VideoDetailActivity extends BaseActivity implements SensorEventListener, VitamioLayout.OnSizeChangeListener {

    private static final String TAG = VideoDetailActivity.class.getName();

    TextView tvIntroduce;
    TextView tvIntroduceDetail;
    View middleDivider;
    ImageView videoBgImage;
    LinearLayout listHeader;
    TextView tabNew;
    TextView tabOld;
    TextView tvName;
    RelativeLayout consultLayout;
    TextView buyView;
    TextView priceView;
    VideoView videoView;
    MediaController mediaController;
    VitamioLayout videoContainer;
    ScrollListView lessonListView;
    View topDivider;
    RelativeLayout bottomLayout;


    // 当前播放tab
    public int currentTab;

    /**
     * Parsed from the course_id string extra; 0 when the extra is absent, while a non-numeric
     * value makes Integer.valueOf throw NumberFormatException.
     */
    private int courseId;
    /**
     * Starts from the is_right extra, becomes true when the course detail reports a nonzero right
     * or a payment succeeds, and decides whether non-prelisten lessons may play.
     */
    private boolean hasPurchased;
    /**
     * Written only by the completion handler while it searches forward for the next prelisten
     * lesson.
     */
    private boolean hasPrelistenLesson;

    private Thread playerThread;

    /**
     * Every lesson of the course, old ones first and then new ones flagged with
     * isNewVersionLesson; currentLessons is rebuilt from it for the selected tab by filterLessons.
     */
    private List<TempLesson> allLessons;
    private List<TempLesson> currentLessons = new ArrayList<>();
    /**
     * Tracks whether the landscape layout is active; the expand button reads it to pick the
     * direction to rotate, and a freshly prepared video resets it to false.
     */
    private boolean isFullScreen = false;

    // 正在播放课程所在的tab
    public int playingTab = -1;
    // 当前播放课程位置
    private int currentIndex = -1;
    private LessonListAdapter lessonAdapter;
    private SensorManager sensorManager;
    // 重力传感器
    private Sensor sensor;
    // 加速度传感器
    private Sensor fallbackSensor;
    /**
     * Reading captured when resetBaseValues is set; auto-rotation is released once any axis moves
     * 8 or more away from it.
     */
    private float[] baseValues;
    /**
     * Latest sensor reading, used by updateTiltState to pick between the two landscape directions.
     */
    private float[] currentValues;
    /**
     * Set by the controller's lock button; while true, sensor movement never changes the requested
     * orientation.
     */
    private boolean isScreenLocked;
    /**
     * The ActivityInfo orientation constant last requested or entered; back, completion and the
     * controller check it to decide whether to return to portrait first.
     */
    private int orientationState;
    private Uri videoUri;
    /**
     * Player position taken in onPause and sought to in onResume, so it is 0 before the first
     * pause.
     */
    private int savedPosition;
    /**
     * Makes the next sensor event the new baseline, so a rotation just requested is not undone by
     * movement measured from an old baseline.
     */
    private boolean resetBaseValues;
    private boolean isTilted;
    /**
     * Set by the expand button so the landscape configuration it causes uses reverse landscape
     * even without tilt; cleared once it has been used.
     */
    private boolean forceLandscape;
    /**
     * Lessons returned by the URL request, keyed by lesson_id; a duplicate id keeps the last
     * entry, whose download_url is copied onto matching lessons in allLessons.
     */
    private Map<Integer, TempLesson> downloadUrlMap = new HashMap<>();

    /**
     * Built by MiscUtils.idsToString from the lesson ids; when there are no lessons it keeps its
     * earlier value, null at first.
     */
    private String lessonIdsString;
    private String goodId;

    // ---------------------time keeper start-------------------------
    private ServiceConnection serviceConnection;
    /**
     * Position written into the time keeper bean just before it is saved.
     */
    private long currentPosition;
    private TimeKeeper timeKeeper;
    private TimeKeeperBean timeKeeperBean;
    private TimeKeeperService timeKeeperService;
    /**
     * Lesson whose time keeper bean is loaded and saved; it must be set before refreshTimeKeeper
     * or loadTimeKeeperBean runs, or the wrong lesson's record is used.
     */
    private int currentLessonId;

    // -----------------------timekeeper end-------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_detail);
        tvIntroduce = (TextView) findViewById(R.id.tv_video_introduce);
        tvIntroduceDetail = (TextView) findViewById(R.id.tv_video_introduce_detail);
        middleDivider = findViewById(R.id.v_dirver_middle);
        videoBgImage = (ImageView) findViewById(R.id.iv_video_bg);
        listHeader = (LinearLayout) findViewById(R.id.ll_lv_header);
        tabNew = (TextView) findViewById(R.id.tv_new);
        tabOld = (TextView) findViewById(R.id.tv_old);
        tvName = (TextView) findViewById(R.id.tv_name);
        consultLayout = (RelativeLayout) findViewById(R.id.rl_consult);
        buyView = (TextView) findViewById(R.id.tv_buy);
        priceView = (TextView) findViewById(R.id.tv_price);
        videoView = (VideoView) findViewById(R.id.vv_videoview);
        mediaController = (MediaController) findViewById(R.id.mc_mediacontroller);
        videoContainer = (VitamioLayout) findViewById(R.id.rl_video_container);
        lessonListView = (ScrollListView) findViewById(R.id.slv_course_list);
        topDivider = findViewById(R.id.v_dirver_top);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlyt_bottom);

        // getStringExtra is called twice, once for the null check and once to parse.
        courseId = getIntent().getStringExtra("course_id") != null ? Integer
                .valueOf(getIntent().getStringExtra("course_id")) : 0;
        String cid = String.valueOf(courseId);
        hasPurchased = getIntent().getBooleanExtra("is_right", false);
        // The union package takes the good id from the intent; other packages look it up in
        // video_good_id.properties using the course id as key, giving null when the key is
        // missing.
        if (Manifest.getPackageUniqueName(getApplicationContext()).equals("union")) {
            goodId = getIntent().getStringExtra("good_id");
        } else {
            goodId = PropertiesUtils.getInstance().getProperties(this, "video_good_id.properties").getProperty(cid);
        }
        // Player, container, sensors and list are set up before either load starts, because the
        // load callbacks use lessonAdapter, the player and the list views.
        videoView.setMediaController(mediaController);
        mediaController.setMcListener(controllerListener);
        videoContainer.setMode(VitamioLayout.MODE_PORTRAIT);
        videoContainer.setOnSizeChangeListener(this);
        keepScreenOn();
        setFullScreen(false);
        initSensors();
        setPlayerListeners();
        initLessonList();
        loadCourseDetail();
        loadGoodDetail();
        // Registered here and unregistered in onDestroy; PayMessage events reach onEventMainThread
        // in between.
        EventBus.getDefault().register(this);
    }


    /**
     * Shows the price only when it is positive; a failed load leaves priceView unchanged.
     */
    private void loadGoodDetail() {
        CommonDataLoader.getInstance().loadGoodDetail(this, this, goodId, new IBaseLoadHandler<GoodDetails>() {
            @Override
            public void onDataBack(GoodDetails details) {
                // A nonzero sale price wins over the list price; for example salePrice 0 and price
                // 199 shows 199, while salePrice 99 shows 99.
                int price = details.salePrice != 0 ? details.salePrice : details.price;
                if (price > 0) {
                    String str = "课程价格：￥" + String.valueOf(price) + "元";
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    // Index 5 is just after the five-character label, so for price 99 the text
                    // "课程价格：￥99元" has the currency sign, number and unit colored red.
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff5252)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    priceView.setText(builder);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
            }
        });
    }

    /**
     * The adapter starts on the empty allLessons list and is refilled later by updateTabStyles and
     * the URL callback.
     */
    private void initLessonList() {
        allLessons = new ArrayList<TempLesson>();
        lessonAdapter = new LessonListAdapter(this, allLessons);
        lessonAdapter.setOnClickListener(new LessonListAdapter.OnClickListener() {
            @Override
            public void onLessonClick(final int index, TempLesson item) {
                // Non-prelisten lessons of an unpurchased course open the buy prompt instead of
                // playing.
                if (!hasPurchased && item.is_prelisten != 1) {
                    DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示",
                            "您还没有购买，确定跳到购买页面？", "确定", "取消", buyRunnable, null);
                } else {
                    // A lesson chosen on a tab other than the playing one always plays, even at
                    // the same index, after clearing the selection flag on every lesson so the old
                    // tab shows nothing selected.
                    if (playingTab != currentTab && playingTab != -1) {
                        playingTab = currentTab;
                        currentIndex = index;
                        for (TempLesson lesson : allLessons) {
                            lesson.isSelected = false;
                        }
                        playLesson(currentIndex);
                    } else {
                        // On the playing tab, or before anything has played (playingTab -1),
                        // clicking the lesson already at currentIndex does nothing; initially
                        // currentIndex is -1, so any click plays.
                        if (currentIndex != index) {
                            currentIndex = index;
                            playingTab = currentTab;
                            playLesson(currentIndex);
                        }
                    }
                }
            }
        });

        lessonListView.setAdapter(lessonAdapter);
        tabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Switching tabs only refilters the list; playingTab and currentIndex still refer
                // to the lesson that is playing.
                currentTab = 1;
                updateTabStyles();
            }
        });
        tabOld.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                currentTab = 2;
                updateTabStyles();
            }
        });
    }

    /**
     * Bound only when the course detail shows the course is not bought, which is also when the
     * bottom bar is shown.
     */
    private void bindBuyActions() {
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(VideoDetailActivity.this, "buy_course");
                // Records the same buy_course event through both analytics helpers before asking
                // for confirmation.
                HiidoUtil.onEvent(VideoDetailActivity.this, "buy_course");
                DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示",
                        "您还没有购买，确定跳到购买页面？", "确定", "取消", buyRunnable, null);
            }
        });
        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without the call permission the tap does nothing and no prompt appears.
                if (ActivityCompat.checkSelfPermission(VideoDetailActivity.this,
                        "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示",
                        "确定拨打咨询电话吗？", "确定", "取消", new Runnable() {
                            public void run() {
                                MobclickAgent.onEvent(VideoDetailActivity.this, "tel_course");
                                HiidoUtil.onEvent(VideoDetailActivity.this, "tel_course");
                                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                                // Checked again inside the dialog callback, since the callback
                                // runs later than the tap.
                                if (ActivityCompat.checkSelfPermission(VideoDetailActivity.this,
                                        "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(dialIntent);
                            }
                        }, null);
            }
        });
    }

    //更新切换列表
    private void updateTabStyles() {
        // Tab 1 lists new lessons and any other value lists old ones; the chosen tab gets the
        // white text and the checked background.
        if (currentTab == 1) {
            tabNew.setTextColor(getResources().getColor(R.color.common_white));
            tabNew.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_checked);
            tabOld.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            tabOld.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_normal);
            // filterLessons refills currentLessons in place, and the adapter is then given that
            // same list.
            filterLessons(1);
            lessonAdapter.setLessons(currentLessons);
        } else {
            tabOld.setTextColor(getResources().getColor(R.color.common_white));
            tabOld.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_checked_right);
            tabNew.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            tabNew.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_normal_right);
            filterLessons(2);
            lessonAdapter.setLessons(currentLessons);
        }
    }

    /**
     * 刷新计数器
     */
    private void refreshTimeKeeper() {
        // Does nothing until the first lesson has created the TimeKeeper in loadDownloadUrls.
        if (timeKeeper != null) {
            timeKeeperBean = loadTimeKeeperBean();
            timeKeeper.setTimeKeeperBean(timeKeeperBean);
        }
    }

    private TimeKeeperBean loadTimeKeeperBean() {
        // Looks up the stored record for currentLessonId and the current user, so currentLessonId
        // must already point at the new lesson.
        TimeKeeperBean keeperBean = TimeKeeperStorage.getInstance()
                .findByUserAndLesson(currentLessonId, UserHelper.getUserId(VideoDetailActivity.this));
        // With no stored record, a fresh bean starts with zero progress, time and position for
        // this lesson and course.
        if (keeperBean == null) {
            keeperBean = new TimeKeeperBean();
            keeperBean.setCompleted(0);
            keeperBean.setCurrent_time(0L);
            keeperBean.setCurrent_position(0L);
            keeperBean.setTotal_play_time(0L);
            keeperBean.setLesson_id(currentLessonId);
            keeperBean.setCourse_id(courseId);
        }
        return keeperBean;
    }

    private void saveTimeKeeperBean() {
        if (timeKeeper != null) {
            // Saves the bean the keeper holds, which still belongs to the lesson being left, with
            // currentPosition stamped on it.
            timeKeeperBean = timeKeeper.getTimeKeeperBean();
            timeKeeperBean.setCurrent_position(currentPosition);
            TimeKeeperStorage.getInstance()
                    .saveWithUser(timeKeeperBean, UserHelper.getUserId(VideoDetailActivity.this));
        }
    }

    /**
     * 获取课程信息
     */
    private void loadCourseDetail() {
        // Loading is hidden here only on failure; on success it is hidden later, in the lesson URL
        // callback.
        showLoading2();
        CommonDataLoader.getInstance().loadCourseDetail(this, this, String.valueOf(courseId),
                new IBaseLoadHandler<CourseDetail>() {
                    @Override
                    public void onDataBack(CourseDetail courseDetail) {
                        if (!StringUtils.isEmpty(courseDetail.name))
                            tvName.setText(courseDetail.name);
                        if (!StringUtils.isEmpty(courseDetail.description)) {
                            tvIntroduce.setVisibility(View.VISIBLE);
                            tvIntroduceDetail.setVisibility(View.VISIBLE);
                            middleDivider.setVisibility(View.VISIBLE);
                            tvIntroduceDetail.setText(courseDetail.description);
                        }
                        bottomLayout.clearAnimation();
                        // The intent flag wins; otherwise a nonzero right in the detail marks the
                        // course as bought, and only an unbought course shows the bottom bar and
                        // binds its buttons.
                        if (hasPurchased) {
                            bottomLayout.setVisibility(View.GONE);
                        } else if (courseDetail.right != 0) {
                            hasPurchased = true;
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            hasPurchased = false;
                            bottomLayout.setVisibility(View.VISIBLE);
                            bindBuyActions();
                        }
                        int visible = bottomLayout.getVisibility();
                        if (courseDetail.lessons != null) {

                            // With both old and new lessons the tab header appears and the new tab
                            // is selected; with only one kind, the header stays as laid out and
                            // the tab matches that kind.
                            if (courseDetail.lessons.newdata != null && courseDetail.lessons.newdata.size() > 0
                                    && courseDetail.lessons.old != null && courseDetail.lessons.old.size() > 0) {
                                listHeader.setVisibility(View.VISIBLE);
                                currentTab = 1;
                                // Old lessons are added first, then new ones flagged with
                                // isNewVersionLesson, which is the flag filterLessons splits on.
                                allLessons.addAll(courseDetail.lessons.old);
                                for (TempLesson lesson : courseDetail.lessons.newdata) {
                                    lesson.isNewVersionLesson = true;
                                    allLessons.add(lesson);
                                }
                            } else if (courseDetail.lessons.newdata != null && courseDetail.lessons.newdata.size() > 0) {
                                currentTab = 1;
                                for (TempLesson lesson : courseDetail.lessons.newdata) {
                                    lesson.isNewVersionLesson = true;
                                    allLessons.add(lesson);
                                }
                            } else if (courseDetail.lessons.old != null && courseDetail.lessons.old.size() > 0) {
                                currentTab = 2;
                                allLessons.addAll(courseDetail.lessons.old);
                            } else {
                                LogUtils.w(TAG, "new 和 old都为空 ");
                            }
                            // Runs even when both lists were empty, in which case the id string is
                            // not rebuilt.
                            loadDownloadUrls(allLessons);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        // On failure nothing else is shown and the list stays empty.
                        hideLoading();
                    }
                });
    }

    /**
     * 过滤选中新/旧课程列表
     */
    private void filterLessons(int type) {
        // Clearing and refilling keeps the same list object, which the adapter also holds.
        if (currentLessons != null && currentLessons.size() > 0) {
            currentLessons.clear();
        }
        // A type other than 1 or 2, such as the default currentTab 0, leaves currentLessons empty.
        switch (type) {
            case 1:
                for (TempLesson lesson : allLessons) {
                    if (lesson.isNewVersionLesson) {
                        currentLessons.add(lesson);
                    }
                }
                break;
            case 2:
                for (TempLesson lesson : allLessons) {
                    if (!lesson.isNewVersionLesson) {
                        currentLessons.add(lesson);
                    }
                }
                break;
        }
    }

    /**
     * 拆分课程id
     */
    private int[] lessonIds(List<TempLesson> data) {
        // Returns ids in list order; for lessons with ids 7, 3 and 9 the result is [7, 3, 9].
        if (data != null && data.size() > 0) {
            int[] result = new int[data.size()];
            for (int i = 0; i < data.size(); i++) {
                result[i] = data.get(i).lesson_id;
            }
            return result;
        }
        // A null or empty list gives null, which loadDownloadUrls checks before building the id
        // string.
        return null;
    }


    private void initSensors() {
        baseValues = new float[3];
        currentValues = new float[3];
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor is preferred; the accelerometer is only looked up when no gravity
        // sensor exists, so at most one of the two fields is set.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor == null) {
            fallbackSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // The activity starts in portrait, matching setFullScreen(false) and the portrait
        // container mode set in onCreate.
        orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 播放当前选中的视频
     */
    private void startPlayback() {
        // Nothing plays until a lesson with a URL has set videoUri.
        if (videoUri == null || videoView == null) {
            return;
        }
        mediaController.showLoading();
        LogUtils.w(TAG, "test_6 startPlay " + " mRlLoadingContainer.visible");
        // Stopping first releases any current playback before the new URI is loaded.
        videoView.stopPlayback();
        videoView.setVideoURI(videoUri);
        videoBgImage.setVisibility(View.GONE);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation comes back here because of the requested orientations, and each branch switches
        // the container mode, the video layout, the window full-screen flag and the expand button
        // together.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                videoContainer.setMode(VitamioLayout.MODE_PORTRAIT);
                isFullScreen = false;
                orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                videoView.setVideoLayout(1);
                setFullScreen(false);
                mediaController.setBtnExpandCollapseStatus(true);
                if (mediaController.isDurationContainerShow())
                    mediaController.setDurationContainerHide();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                videoContainer.setMode(VitamioLayout.MODE_LANDSCAPE);
                isFullScreen = true;
                // Reads the latest sensor values to choose a direction: a forced rotation from the
                // expand button, or a tilt with x below zero, gives reverse landscape, otherwise
                // landscape.
                updateTiltState();
                if (forceLandscape || isTilted) {
                    orientationState = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    forceLandscape = false;
                } else {
                    orientationState = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                videoView.setVideoLayout(3);
                setFullScreen(true);
                mediaController.setBtnExpandCollapseStatus(false);
                if (mediaController.isDurationContainerShow())
                    mediaController.setDurationContainerHide();
                break;
        }
        // The super call runs last, after the layout for the new orientation is already set.
        super.onConfigurationChanged(newConfig);
    }

    private void updateTiltState() {
        // The two tests together mean x below zero with y not exactly zero; for example (-9.8,
        // 0.2, 0) counts as tilted and (9.8, 0.2, 0) does not.
        if ((currentValues[0] < 0 && currentValues[1] > 0)
                || (currentValues[0] < 0 && currentValues[1] < 0)) {
            isTilted = true;
        } else {
            isTilted = false;
        }
    }

    public void onBackPressed() {
        // In landscape, back returns to portrait and resets the sensor baseline instead of leaving
        // the activity.
        if (orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Without the new baseline, the device still being held sideways would differ from the
            // old baseline by 8 or more and release rotation again at once.
            resetBaseValues = true;
            orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            super.onBackPressed();
        }
    }

    private void setPlayerListeners() {
        // Each prepared video resets isFullScreen and lets the controller update its prepared
        // state.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                isFullScreen = false;
                mediaController.setOnPrepared();
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int i, int i2) {
                // Buffering start and end toggle the controller's loading view; every info code
                // returns true.
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mediaController.showLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mediaController.hideLoading();
                        break;
                }
                return true;
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "mIjkVideoView onError, what=" + what + ", extra=" + extra);
                // Errors stop playback and are reported as handled by returning true; the
                // controller is not told.
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                return true;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtils.i(TAG, "mIjkVideoView onCompletion");
                // If the user browsed to the other tab, the playing tab is selected again first,
                // so currentLessons and currentIndex refer to the same list.
                if (playingTab != -1 && playingTab != currentTab) {
                    currentTab = playingTab;
                    updateTabStyles();
                }
                // The bound is the adapter's count, after the tab switch above has refilled
                // currentLessons.
                if ((currentIndex + 1) < lessonAdapter.getCount()) {
                    currentIndex = currentIndex + 1;
                    if (!hasPurchased) {
                        hasPrelistenLesson = false;
                        // For an unpurchased course the search starts at the next index and plays
                        // the first prelisten lesson found; with lessons 0 to 5, current 2 and
                        // only lesson 4 prelisten, index 3 is skipped and lesson 4 plays.
                        for (int i = currentIndex; i < currentLessons.size(); i++) {
                            if (currentLessons.get(i).is_prelisten > 0) {
                                hasPrelistenLesson = true;
                                currentIndex = i;
                                playLesson(currentIndex);
                                return;
                            }
                        }
                        // When no later prelisten lesson exists, playback ends the same way as
                        // after the last lesson: back to portrait, then pause.
                        if (!hasPrelistenLesson) {
                            //全屏时调到竖屏
                            if (orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    || orientationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                resetBaseValues = true;
                                orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            }

                            if (videoView != null) {
                                mediaController.pausePlayer();
                            }
                        }
                    } else {
                        // Purchased courses simply play the next lesson in order.
                        playLesson(currentIndex);
                    }
                } else {

                    //全屏时调到竖屏
                    if (orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || orientationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        // After the last lesson, landscape returns to portrait with a fresh sensor
                        // baseline before the player is paused.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        resetBaseValues = true;
                        orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }

                    if (videoView != null) {
                        mediaController.pausePlayer();
                    }
                }
            }
        });
    }

    private void playLesson(int index) {
        // The lesson is selected in the list even when it has no URL, but then nothing plays and
        // no time keeper state changes.
        lessonAdapter.selectLesson(index);
        if (StringUtils.isEmpty(lessonAdapter.getLesson(index).download_url)) {
            return;
        }
        videoUri = Uri.parse(lessonAdapter.getLesson(index).download_url);
        mediaController.setVideoTitle(lessonAdapter.getLesson(index).title);
        currentLessonId = lessonAdapter.getLesson(index).lesson_id;
        // The outgoing lesson's bean is saved with position 0, then refreshTimeKeeper loads the
        // bean for the new currentLessonId, so currentLessonId has to be set before both calls.
        currentPosition = 0;
        saveTimeKeeperBean();
        refreshTimeKeeper();
        // The first play binds the service, whose connect callback passes the lesson id; later
        // plays pass the new lesson id to the bound service directly.
        if (timeKeeperService == null) {
            bindKeeperService();
        } else {
            timeKeeperService.setLessonId(lessonAdapter.getLesson(index).lesson_id);
        }
        startPlayback();
    }

    /**
     * Shared by the list click and the buy button; it fetches a purchase URL for goodId and opens
     * the pay page.
     */
    private Runnable buyRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading2();
            // Without a good id the purchase cannot start, so a toast is shown and no request is
            // made.
            if (TextUtils.isEmpty(goodId)) {
                ToastUtils.showShort(getApplicationContext(), "无法购买");
                return;
            }
            CommonDataLoader.getInstance().getGoodBuyUrl(goodId, VideoDetailActivity.this, VideoDetailActivity.this, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object obj) {
                    hideLoading();
                    try {
                        // A result that is not a String throws ClassCastException, which is caught
                        // and reported as a data failure like an empty URL.
                        String url = (String) obj;
                        if (TextUtils.isEmpty(url)) {
                            onDataFail(DataFailType.DATA_FAIL);
                        } else {
                            GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
                            ActUtils.toPayWebAct(VideoDetailActivity.this, 3, url, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onDataFail(DataFailType.DATA_FAIL);
                    }
                }

                @Override
                public void onDataFail(DataFailType failType) {
                    hideLoading();
                    ToastUtils.showShort(getApplicationContext(), failType.getMessage());
                }
            });
        }
    };

    private void keepScreenOn() {
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams layoutParamsLocal = getWindow().getAttributes();
        // Full screen sets bit 0x400 of the window flags and portrait clears it with the
        // complementary mask 0xFFFFFBFF, leaving every other flag as it was.
        if (fullScreen)
            layoutParamsLocal.flags = (0x400 | layoutParamsLocal.flags);
        else
            layoutParamsLocal.flags = (0xFFFFFBFF & layoutParamsLocal.flags);
        getWindow().setAttributes(layoutParamsLocal);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only events from the sensor chosen in initSensors are used.
        if (event.sensor == sensor || event.sensor == fallbackSensor) {
            float[] values = event.values;
            // A requested reset copies this reading into the baseline before comparing, so this
            // event itself never triggers rotation.
            if (resetBaseValues) {
                baseValues[0] = values[0];
                baseValues[1] = values[1];
                baseValues[2] = values[2];
                resetBaseValues = false;
            }
            currentValues[0] = values[0];
            currentValues[1] = values[1];
            currentValues[2] = values[2];
            // Rotation is released to the sensor when not locked and any axis differs from the
            // baseline by 8 or more; with baseline (0, 9.8, 0) and reading (9.8, 0.5, 0), x
            // differs by 9.8 and the sensor takes over. Because baseValues starts at zeros and no
            // reset is pending at first, an upright reading near 9.8 on y already passes.
            if (!isScreenLocked && orientationState != ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    && (Math.abs(baseValues[0] - values[0]) >= 8
                    || Math.abs(baseValues[1] - values[1]) >= 8 || Math.abs(baseValues[2]
                    - values[2]) >= 8)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        // Resumes from the position saved in onPause, 0 on the first resume, and shows loading
        // until the player reports progress.
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
            if (mediaController != null) {
                mediaController.hideBtnPlayIcon();
                mediaController.showLoading();
            }
        }
        // The listener is registered with whichever sensor initSensors found, and removed again in
        // onPause.
        if (sensorManager != null) {
            if (sensor != null)
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            else {
                sensorManager.registerListener(this, fallbackSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The same player position goes to savedPosition for onResume and to currentPosition for
        // the time keeper save that follows.
        savedPosition = videoView.getCurrentPosition();
        mediaController.pause();
        currentPosition = videoView.getCurrentPosition();
        saveTimeKeeperBean();
        if (sensorManager != null) {
            if (sensor != null)
                sensorManager.unregisterListener(this, sensor);
            else {
                sensorManager.unregisterListener(this, fallbackSensor);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops playback, releases the time keeper, unbinds the service if it was ever
        // bound and unregisters from the event bus.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (timeKeeper != null) {
            timeKeeper.onDestory();
        }
        if (serviceConnection != null) {
            // timeKeeperService is cleared along with the unbind.
            unbindService(serviceConnection);
            timeKeeperService = null;
        }
        if (playerThread != null) {
            playerThread.interrupt();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindKeeperService() {
        // time keeper
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to the service's own binder type to reach the service
                // instance.
                TimeKeeperService.KeeperInner binder = (TimeKeeperService.KeeperInner) service;
                timeKeeperService = binder.getService();
                // Once connected, the current TimeKeeper and lesson id are posted on the event bus
                // as a VIDEO_ACTIVITY_PASS_DATA upload message.
                EventBus.getDefault().post(new VideoUploadMessage(
                        VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA).put(
                        "timekeeper", timeKeeper).put("lid", currentLessonId));
            }
        };
        Intent intent = new Intent(VideoDetailActivity.this, TimeKeeperService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void loadDownloadUrls(List<TempLesson> lessons) {
        // Ids are taken from every lesson in the given list, whichever tab they belong to.
        int[] id = lessonIds(lessons);
        if (id != null && id.length > 0) {
            lessonIdsString = MiscUtils.idsToString(id);
        }
        // The callback hides the loading started by loadCourseDetail, fills in URLs and then
        // starts the first playable lesson.
        CommonDataLoader.getInstance().loadLessonListDetails(this, this, lessonIdsString,
                new IBaseLoadHandler<List<TempLesson>>() {
                    @Override
                    public void onDataBack(List obj) {
                        hideLoading();
                        List<TempLesson> tempLessons = obj;
                        if (tempLessons != null && tempLessons.size() > 0) {
                            for (TempLesson lesson : tempLessons) {
                                downloadUrlMap.put(lesson.lesson_id, lesson);
                            }
                            // Lessons the response does not mention keep their download_url
                            // unchanged.
                            for (TempLesson lesson : allLessons) {
                                if (downloadUrlMap.containsKey(lesson.lesson_id)) {
                                    lesson.download_url = downloadUrlMap.get(lesson.lesson_id).download_url;
                                }
                            }
                            // currentTab was chosen in loadCourseDetail, so this list is the tab
                            // shown first.
                            filterLessons(currentTab);
                            lessonAdapter.setLessonsUnlocked(currentLessons, hasPurchased);
                            // Unpurchased users start on the first prelisten lesson of the tab; if
                            // none exists nothing starts and the background image stays.
                            if (!hasPurchased) {
                                for (int i = 0; i < currentLessons.size(); i++) {
                                    if (currentLessons.get(i).is_prelisten > 0) {
                                        // The index into currentLessons is used with the adapter,
                                        // which was just given currentLessons.
                                        String url = lessonAdapter.getLesson(i).download_url;
                                        if (!StringUtils.isEmpty(url)) {
                                            videoUri = Uri.parse(url);
                                        }
                                        if (videoBgImage.getVisibility() == View.VISIBLE) {
                                            videoBgImage.setVisibility(View.GONE);
                                        }
                                        lessonAdapter.selectLesson(i);
                                        currentIndex = i;
                                        mediaController.setVideoTitle(lessonAdapter.getLesson(i).title);
                                        currentLessonId = lessonAdapter.getLesson(i).lesson_id;
                                        currentPosition = i;
                                        timeKeeperBean = loadTimeKeeperBean();
                                        // The first time keeper is created here for the starting
                                        // lesson and attached to the player before the service is
                                        // bound, so the connect callback can pass it on.
                                        timeKeeper = new TimeKeeper(getApplicationContext(), 2, timeKeeperBean);
                                        videoView.setTimeKeeper(timeKeeper);
                                        bindKeeperService();
                                        playingTab = currentTab;
                                        startPlayback();
                                        break;
                                    }
                                }
                            } else {
                                // Purchased users start on the first lesson of the current tab.
                                String url = lessonAdapter.getLesson(0).download_url;
                                if (!StringUtils.isEmpty(url)) {
                                    videoUri = Uri.parse(url);
                                }
                                if (videoBgImage.getVisibility() == View.VISIBLE) {
                                    videoBgImage.setVisibility(View.GONE);
                                }
                                lessonAdapter.selectLesson(0);
                                currentIndex = 0;
                                mediaController.setVideoTitle(lessonAdapter.getLesson(0).title);
                                currentLessonId = lessonAdapter.getLesson(0).lesson_id;
                                currentPosition = 0;
                                timeKeeperBean = loadTimeKeeperBean();
                                timeKeeper = new TimeKeeper(getApplicationContext(), 2, timeKeeperBean);
                                videoView.setTimeKeeper(timeKeeper);
                                bindKeeperService();
                                playingTab = currentTab;
                                startPlayback();
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                    }
                });

    }

    @Override
    public void onSizeChange() {
        // Any container size change re-applies video layout 3, the one used for landscape.
        videoView.setVideoLayout(3);
    }

    /**
     * Called on the main thread for PayMessage events posted to the bus registered in onCreate.
     */
    public void onEventMainThread(PayMessage event) {
        // Either success type hides the buy bar, marks the course bought and unlocks the current
        // list; other message types are ignored.
        switch (event.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                hasPurchased = true;
                lessonAdapter.setLessonsUnlocked(currentLessons, hasPurchased);
                if (timeKeeperService == null) {
                    bindKeeperService();
                }
                break;
        }
    }

    /**
     * Handles the media controller's back, expand, lock and orientation queries, all through
     * orientationState.
     */
    MediaController.OnMediaControllerClickListener controllerListener = new MediaController.OnMediaControllerClickListener() {
        @Override
        public void onBackClick() {
            // In landscape the controller's back button returns to portrait like the system back
            // key; in portrait it stops the video and closes the activity.
            if (orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                resetBaseValues = true;
                orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                videoView.stopPlayback();
                finish();
            }
        }

        @Override
        public void onExpandOrCollapseClick() {
            // Expanding requests reverse landscape and sets forceLandscape so
            // onConfigurationChanged keeps that direction; collapsing requests portrait.
            if (isFullScreen) {
                if (videoView != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    isFullScreen = false;
                }
            } else {
                if (videoView != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    orientationState = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    forceLandscape = true;
                    isFullScreen = true;
                }
            }
            // Either way the next sensor reading becomes the baseline, so the new orientation is
            // held until the device moves 8 or more on an axis.
            resetBaseValues = true;
        }

        @Override
        public void onLockScreen(boolean isLock) {
            // Locking pins the orientation last recorded; unlocking hands rotation back to the
            // sensor at once.
            isScreenLocked = isLock;
            if (isScreenLocked) {
                setRequestedOrientation(orientationState);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public boolean iScreenHorizontal() {
            // Reports landscape for both landscape directions.
            return orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
    };
}
