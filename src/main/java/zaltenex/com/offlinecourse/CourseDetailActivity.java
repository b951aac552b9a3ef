/*
 * Shows one course: it loads the course's two lesson lists, shows the last lesson studied, and
 * lists the lessons in two tabs of CourseFolderFragment. Tapping a lesson or the study button
 * turns the lesson list into a PlayItem queue for the inherited PlayController. Watch progress
 * lives in a TimeKeeperBean. It is read from or created for the current lessonId, saved through
 * TimeKeeperStorage on pause and when lessons change, and shared with a bound TimeKeeperService.
 * lessonListRes is null until the load succeeds, and the study button, the pager fragments and the
 * timekeeper all depend on it being set.
 */
package zaltenex.com.offlinecourse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.DBLesson;
import com.android.tiku.architect.model.LessonAllListRes;
import com.android.tiku.architect.service.TimeKeeperService;
import com.android.tiku.architect.storage.TimeKeeperStorage;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CourseDetailActivity extends BaseCoursePlayActivity implements View.OnClickListener{
    /**
     * Intent extras are read in onCreate. lessonId instead tracks the lesson now playing and is
     * set only by playLessons.
     */
    private int courseId;
    private String imageUrl;
    private String courseName;
    private int lessonId;
    private int goodsId;
    private int detailId;
    private long startTime;
    private long endTime;

    private LessonAllListRes lessonListRes;

    private MyFragmentPagerAdapter pagerAdapter;

    private CourseFolderFragment newLessonFolder;
    private CourseFolderFragment oldLessonFolder;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoadingLayout loadingLayout;
    /**
     * Cover image, shown until showVideoArea hides it.
     */
    private ImageView courseImageView;   // 未播放视频时封面
    private TextView courseNameView;
    private View lastStudyRecordView;
    private TextView tipsView;
    private TextView studyButton;
    private TextView arrowTitleView;
    private TextView courseTimeView;

    private View detailView;
    private View replayView;

    /**
     * Formats the validity dates as year/month/day. format receives long values, which DateFormat
     * treats as milliseconds since the epoch.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /* user timekeeping */
    private TimeKeeper timeKeeper;
    private TimeKeeperService timeKeeperService;
    /**
     * Holds the progress record of the current lesson. saveProgress and updateTimeKeeper replace
     * it, and it is shared by reference with timeKeeper.
     */
    private TimeKeeperBean timeKeeperBean;
    /**
     * Non-null only after bindTimeKeeperService runs. onDestroy uses it to decide whether to
     * unbind.
     */
    private ServiceConnection serviceConnection;


    /**---------Custom Listeners------**/
    /**
     * 包含直播课和录播课的课程列表，点击文件时调用此方法
     */
    private CourseFolderFragment.EventListener folderEventListener = new CourseFolderFragment.EventListener() {

        @Override
        public void onLessonSelected(List<DBLesson> lessons, int selectedPosition) {
            // Plays the tapped fragment's whole list as the queue, starting at the tapped row from
            // position 0.
            showVideoArea();
            playLessons(lessons, selectedPosition, 0);
        }
    };


    /**------------Static helper methods------------**/
    public static void launch(Context context, int courseId, String courseName, String imageUrl, long startTime,
                              long endTime) {
        // Puts five extras. onCreate also reads goodsId and detailId, which this method does not
        // set.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before findViews, because findViews formats startTime and
        // endTime into the validity text.
        courseId = getIntent().getIntExtra("courseId", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        courseName = getIntent().getStringExtra("courseName");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        detailId = getIntent().getIntExtra("detailId", detailId);
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);

        findViews();
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        courseNameView = (TextView) findViewById(R.id.course_name);
        courseNameView.setText(TextUtils.isEmpty(courseName) ? "" : courseName);

        // The player stays hidden until a lesson is chosen. Until then the cover image and the
        // last-study panel fill the video area.
        videoView.setVisibility(View.GONE);
        mediaController.setVisibility(View.GONE);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_view);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout loadingLayout) {
                // Retry repeats the same request, with the same handlers, as the first load.
                loadLessonData();
            }
        });
        showLoading();
        loadLessonData();
        MobclickAgent.onEvent(CourseDetailActivity.this, "Tiku_wodekecheng_lubokexiangqin");
        HiidoUtil.onEvent(CourseDetailActivity.this, "Tiku_wodekecheng_lubokexiangqin");
    }


    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        courseImageView = (ImageView) findViewById(R.id.course_image);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        courseNameView = (TextView) findViewById(R.id.course_name);
        detailView = findViewById(R.id.content_detail_view);
        courseTimeView = (TextView)findViewById(R.id.text_course_time);
        // With both times 0 (no extras), both dates come out as the epoch date in the device time
        // zone.
        courseTimeView.setText("有效期：" + dateFormat.format(startTime) + "-" + dateFormat.format(endTime));
        lastStudyRecordView = findViewById(R.id.last_study_record_view);
        tipsView = (TextView) findViewById(R.id.text_tips);
        studyButton = (TextView) findViewById(R.id.text_study);
        studyButton.setOnClickListener(this);

        arrowTitleView = (TextView) findViewById(R.id.tv_arrow_title);
        arrowTitleView.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The title arrow closes the screen directly, unlike
                                                  // the back key, which in fullscreen only returns to
                                                  // portrait.
                                                  finish();
                                              }
                                          }
        );

        replayView = findViewById(R.id.replay_view);
        replayView.setOnClickListener(this);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.act_offline_course_detail);
    }

    @Override
    protected void onEnterFullScreen() {
        super.onEnterFullScreen();

        // In fullscreen the details below the video are hidden and the course name moves into the
        // title bar. onExitFullScreen reverses both changes.
        detailView.setVisibility(View.GONE);
        arrowTitleView.setText(courseName);
    }

    @Override
    protected void onExitFullScreen() {
        super.onExitFullScreen();
        detailView.setVisibility(View.VISIBLE);
        arrowTitleView.setText("");
    }

    private void showEmptyView () {
        loadingLayout.showEmpty(R.mipmap.icon_empty_course, R.string.no_offline_course);
        loadingLayout.setState(3);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showLoading () {
        loadingLayout.setState(1);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showLoadError () {
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Both buttons call showVideoArea before they start playback, so the player views are
        // visible first.
        switch (v.getId()) {
            case R.id.replay_view: {
                showVideoArea();
                playController.replayCurrent();
            }
                break;
            case R.id.text_study: {
                // Reads lessonListRes, which is assigned only in onDataBack.
                if (hasLastLearnLesson()) {
                    showVideoArea();
                    playLessonById(lessonListRes.data.lastLearnLesson.lastLesson.lesson_id,
                            lessonListRes.data.lastLearnLesson.lastLesson.watchTime);
                } else {
                    showVideoArea();
                    // With no history it starts the first newer lesson from 0 and highlights row 0
                    // of tab 0. An empty list plays nothing, because playLessons returns early.
                    playLessons(lessonListRes.data.newLessons, 0, 0);
                    if (newLessonFolder != null) {
                        newLessonFolder.selectLesson(0);
                    }
                    viewPager.setCurrentItem(0);
                }
            }
                break;
        }
    }

    private boolean hasLastLearnLesson() {
        // A lesson id of 0 counts as no history, the same as a missing record.
        return lessonListRes.data.lastLearnLesson != null && lessonListRes.data.lastLearnLesson.lastLesson != null
                && lessonListRes.data.lastLearnLesson.lastLesson.lesson_id != 0;
    }

    /**
     * 最后看过的课程的播放
     */
    private void playLessonById(int lessonId, long startTime) {
        // Newer lessons are searched first; the first id match wins, selects its row and switches
        // to tab 0. Only then are the older lessons searched for tab 1. An id found in neither
        // list does nothing.
        for (int i = 0; i < lessonListRes.data.newLessons.size(); i++) {
            if (lessonListRes.data.newLessons.get(i).getLesson_id() == lessonId) {
                playLessons(lessonListRes.data.newLessons, i, startTime);
                if (newLessonFolder != null) {
                    newLessonFolder.selectLesson(i);
                }
                viewPager.setCurrentItem(0);
                return;
            }
        }

        for (int i = 0; i < lessonListRes.data.oldLessons.size(); i++) {
            if (lessonListRes.data.oldLessons.get(i).getLesson_id() == lessonId) {
                playLessons(lessonListRes.data.oldLessons, i, startTime);
                if (oldLessonFolder != null) {
                    oldLessonFolder.selectLesson(i);
                }
                viewPager.setCurrentItem(1);
                return;
            }
        }
    }

    /**
     * Same search order as playLessonById, but only returns the lesson, or null when no list
     * contains the id.
     */
    private DBLesson findLesson(int lessonId) {
        for (DBLesson lesson : lessonListRes.data.newLessons) {
            if (lesson.getLesson_id() == lessonId) {
                return lesson;
            }
        }
        for (DBLesson lesson: lessonListRes.data.oldLessons) {
            if (lesson.getLesson_id() == lessonId) {
                return lesson;
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position reached, so it is stored even if the activity never comes back.
        saveProgress(videoView.getCurrentPosition());

        if (timeKeeperService != null) {
            timeKeeperService.tickNow();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback stops first, then the timekeeper is ended and the service unbound, and only
        // then does the base class unregister its observer.
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (timeKeeper != null) {
            timeKeeper.onDestory();
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
            // Cleared so that onPause and playLessons stop calling into the service after
            // unbinding.
            timeKeeperService = null;
        }

        super.onDestroy();
    }

    @Override
    public void onItemPlayed(PlayItem item, int index) {
        super.onItemPlayed(item, index);
        // Follows automatic queue advances in the folder of the visible tab. This uses the tab on
        // screen, which need not be the list the queue came from.
        if (getCurrentFolder() != null) {
            getCurrentFolder().selectLesson(index);
        }
    }

    @Override
    public void onUrlEmpty() {
        // An item with no URL is skipped when another item follows. At the end of the queue
        // nothing happens.
        if (playController.hasNext()) {
            playController.playNext();
        }
    }

    /**-----------custom methods---------**/
    /**
     * 播放队列
     * @param selectedIndex 第一个播放的视频
     * @param playPositionInSec 开始时间
     */
    private void playLessons(List<DBLesson> lessons, int selectedIndex, long playPositionInSec) {
        // A null or empty list is ignored. selectedIndex must be inside the list, because
        // lessons.get(selectedIndex) runs before playback.
        if (lessons == null || lessons.size() == 0)
            return;

        // PlayItem 队列
        ArrayList<PlayItem> items = new ArrayList<>();
        // Each lesson becomes one PlayItem, in order: HD URL as the main source, MD as the backup,
        // and the SD field as the local path. Queue indices therefore match list positions.
        for (int i = 0; i < lessons.size(); i++) {
            DBLesson l = lessons.get(i);
            PlayItem item = new PlayItem();
            item.url = l.getHd_url();
            item.backupUrl = l.getMd_url();
            item.localPath = l.getSd_url();
            items.add(item);
        }
        // The order here matters: the outgoing lesson's bean is saved with position 0, and only
        // after that does updateTimeKeeper swap in the new lesson's bean. Swapped order would
        // write 0 into the new lesson's record.
        saveProgress(0);
        lessonId = lessons.get(selectedIndex).getLesson_id();
        updateTimeKeeper();

        // timeKeeperService is null until the bind completes; onServiceConnected then passes the
        // current lesson id.
        if (timeKeeperService != null) {
            timeKeeperService.setLessonId(lessonId);
        }
        playController.setQueue(items);
        // For example, a list of 5 lessons with selectedIndex 2 queues all 5 and starts the third
        // at playPositionInSec.
        playController.playIndexAt(selectedIndex, playPositionInSec);
    }

    /**
     * The cover uses INVISIBLE, so it keeps its space under the player, while the last-study panel
     * and the replay button are removed with GONE.
     */
    private void showVideoArea() {
        videoView.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.VISIBLE);

        courseImageView.setVisibility(View.INVISIBLE);
        lastStudyRecordView.setVisibility(View.GONE);
        replayView.setVisibility(View.GONE);
    }

    /**
     * Shown when the last queued item finishes. The player is made INVISIBLE rather than GONE, so
     * the video area keeps its size.
     */
    private void showReplayArea() {
        replayView.setVisibility(View.VISIBLE);

        videoView.setVisibility(View.INVISIBLE);
        mediaController.setVisibility(View.INVISIBLE);
    }

    // 请求两个列表数据
    private void loadLessonData () {
        // The handler fills the screen on success; on failure it shows the empty state or the
        // error state.
        CommonDataLoader.getInstance().loadCourseDetailAll(this, this, new IBaseLoadHandler<LessonAllListRes.AllListData>() {
            @Override
            public void onDataBack(LessonAllListRes.AllListData data) {
                // Only the data part of the response is kept, wrapped in a new LessonAllListRes.
                lessonListRes = new LessonAllListRes();
                lessonListRes.data = data;

                // The adapter is attached only here because getItem reads lessonListRes to fill
                // each fragment.
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);

                loadingLayout.setVisibility(View.GONE);

                lastStudyRecordView.setVisibility(View.VISIBLE);

                if (hasLastLearnLesson()) {
                    // 有最后学习课程
                    tipsView.setText(lessonListRes.data.lastLearnLesson.lastLesson.title);
                    studyButton.setText(getString(R.string.study_continue));

                    // With history, the matching row is highlighted and its tab opened without
                    // playing. A history id that appears in neither list falls back to the
                    // no-history texts.
                    DBLesson lesson = findLesson(lessonListRes.data.lastLearnLesson.lastLesson.lesson_id);
                    if (lesson != null) {
                        boolean found = false;
                        for (int i = 0; i < lessonListRes.data.newLessons.size(); i++) {
                            if (lessonListRes.data.newLessons.get(i).getLesson_id() == lesson.getLesson_id()) {
                                if (newLessonFolder != null) {
                                    newLessonFolder.selectLesson(i);
                                }
                                viewPager.setCurrentItem(0);
                                found = true;
                                break;
                            }
                        }

                        // found stops the search of the older list once the newer list has
                        // matched.
                        for (int i = 0; !found && i < lessonListRes.data.oldLessons.size(); i++) {
                            if (lessonListRes.data.oldLessons.get(i).getLesson_id() == lesson.getLesson_id()) {
                                if (oldLessonFolder != null) {
                                    oldLessonFolder.selectLesson(i);
                                }
                                viewPager.setCurrentItem(1);
                                break;
                            }
                        }
                    } else {
                        tipsView.setText(getString(R.string.no_study));
                        studyButton.setText(getString(R.string.start_study));
                    }
                } else {
                    // 没有最后学习课程
                    tipsView.setText(getString(R.string.no_study));
                    studyButton.setText(getString(R.string.start_study));
                }

                /* User timekeeper, 从db中读取或创建timekeeperBean */
                timeKeeperBean = createTimeKeeperBean();
                timeKeeper = new TimeKeeper(getApplicationContext(), 2, timeKeeperBean);
                videoView.setTimeKeeper(timeKeeper);

                // On connection the service receives the timekeeper and lesson id through an
                // EventBus message. Every successful load binds with a new connection.
                bindTimeKeeperService();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                if (failType == DataFailType.DATA_EMPTY) {
                    showEmptyView();
                } else {
                    showLoadError();
                }
            }
        }, UserHelper.getUserPassport(this), courseId);
    }

    /**------------Override BaseCoursePlayActivity callbacks------------**/

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);

        // At the end of an item the queue moves on. If nothing follows and the finished item was
        // the last one (e.g. index 2 of a queue of 3), the replay button is shown.
        if (playController.hasNext()) {
            playController.playNext();
        } else {// 播放完成了
            if (playController.getCurrentIndex() == playController.getQueueSize() -1) {
                showReplayArea();
            }
        }
    }

    /**---------Custom methods with timekeeper--------**/
    private void updateTimeKeeper() {
        // Before the first successful load there is no timeKeeper, and no bean is created.
        if (timeKeeper != null) {
            timeKeeperBean = createTimeKeeperBean();
            timeKeeper.setTimeKeeperBean(timeKeeperBean);
        }
    }

    // 创建staticstic计时器
    private TimeKeeperBean createTimeKeeperBean () {
        // A lessonId of 0 skips the storage lookup. Otherwise the bean stored for this lesson and
        // user is reused, and a zeroed bean for this course and lesson is created only when none
        // is stored.
        TimeKeeperBean timeKeeperBean = null;
        if (lessonId != 0) {
            timeKeeperBean = TimeKeeperStorage.getInstance().findByUserAndLesson(lessonId, UserHelper.getUserId(this).intValue());
        }
        if (timeKeeperBean == null) {
            timeKeeperBean = new TimeKeeperBean();
            timeKeeperBean.setCompleted(0);
            timeKeeperBean.setCurrent_time(0L);
            timeKeeperBean.setCurrent_position(0L);
            timeKeeperBean.setTotal_play_time(0L);
            timeKeeperBean.setLesson_id(lessonId);
            timeKeeperBean.setCourse_id(courseId);
        }
        return timeKeeperBean;
    }

    private void saveProgress(long position) {
        if (timeKeeper != null) {
            // Takes the bean from timeKeeper, since it may have updated it during playback, then
            // stores it with the given position under the current user.
            timeKeeperBean = timeKeeper.getTimeKeeperBean();
            timeKeeperBean.setCurrent_position(position);
            TimeKeeperStorage.getInstance().saveWithUser(timeKeeperBean, UserHelper.getUserId(this).intValue());
        }
    }

    /**
     * 启动timekeeper service
     */
    private void bindTimeKeeperService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to the service's KeeperInner to reach the service instance.
                // The message carries the lessonId current at connection time, and playLessons
                // passes later changes directly.
                timeKeeperService = ((TimeKeeperService.KeeperInner) service).getService();
                VideoUploadMessage message = new VideoUploadMessage(VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA);
                message.put("timekeeper", timeKeeper);
                message.put("lid", lessonId);
                EventBus.getDefault().post(message);
            }
        };

        Intent intent = new Intent(this, TimeKeeperService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private CourseFolderFragment getCurrentFolder() {
        // Tab 0 is the newer lessons and any other tab the older ones. Either field may still be
        // null if the pager has not yet created that fragment.
        return viewPager.getCurrentItem() == 0 ? newLessonFolder : oldLessonFolder;
    }

    /**------------course lesson items---------------**/
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists for a position. The
            // folder fields are assigned as a side effect, which is why callers check them for
            // null.
            if (position == 0) {
                newLessonFolder = CourseFolderFragment.newInstance(courseId);
                // Only the newer-lesson folder is enabled; the older list is created with
                // setEnabled(false).
                newLessonFolder.setEnabled(true);
                newLessonFolder.setEventListener(folderEventListener);
                if (lessonListRes != null) {
                    // A list with no lessons is passed as null, so that the fragment receives no
                    // list.
                    newLessonFolder.setLessons(lessonListRes.hasNewLesson() ? lessonListRes.data.newLessons : null);
                }
                return newLessonFolder;
            } else {
                oldLessonFolder = CourseFolderFragment.newInstance(courseId);
                oldLessonFolder.setEnabled(false);
                oldLessonFolder.setEventListener(folderEventListener);
                if (oldLessonFolder != null) {
                    oldLessonFolder.setLessons(lessonListRes.hasOldLesson() ? lessonListRes.data.oldLessons : null);
                }
                return oldLessonFolder;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed when the data set
            // changes, so pages are rebuilt instead of reused.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Always two tabs, newer and older lessons, matching indices 0 and 1 used by
            // setCurrentItem throughout the activity.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            if (position == 0) {
                return "  最新版  ";
            } else {
                return "  赠送版  ";
            }
        }

    }
}
