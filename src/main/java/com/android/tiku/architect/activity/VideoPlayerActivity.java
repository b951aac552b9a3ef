/*
 * Plays one lesson video full screen in landscape and lays a gesture-driven control layer over the
 * player view. onCreate reads the intent extras and sets up the window, screen metrics, controls
 * and player listeners, then either fetches the lesson's URL through the data loader or parses the
 * given path and starts playback. After the player is prepared, message 0 on uiHandler refreshes
 * the seek bar and time labels once a second, and message 1 hides the top and bottom bars. Touches
 * on the screen either toggle those bars or, once past the touch slop, become a horizontal seek or
 * a vertical brightness or volume gesture. The lifecycle methods pause, restore the position and
 * stop the player.
 */
package com.android.tiku.architect.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.architect.utils.AnimationUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerActivity extends BaseActivity {

    private Uri videoUri;

    @BindView(R.id.vv_videoview)
    VideoView mIjkVideoView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_play_icon)
    ImageView iv_play_icon;
    @BindView(R.id.sb_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @BindView(R.id.tv_advanve_time)
    TextView mTvAdvanceTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    @BindView(R.id.iv_duration_arrow)
    ImageView mIvDurationArrow;
    @BindView(R.id.rl_duration_container)
    RelativeLayout mRlDurationContainer;

    /**
     * isPaused is flipped only by the two play/pause click handlers, so each press toggles between
     * start and pause.
     */
    private boolean isPrepared = true;
    /**
     * Set when a URI is handed to the player; while true the refresh loop draws the buffered share
     * as the seek bar's secondary progress.
     */
    private boolean isStreaming = false;
    private boolean isPaused = false;

    private int videoType;
    private String videoPath;
    @BindView(R.id.rl_loading_container)
    RelativeLayout rl_loading_container;
    private String lessonId;

    /**
     * Shortest gap in milliseconds between accepted taps; both play/pause buttons share
     * lastClickTime, so a tap on either within 800 ms of the last accepted one is ignored.
     */
    private static long MIN_CLICK_INTERVAL = 800L;
    private long lastClickTime;
    /**
     * 菜单动画时长
     */
    private long animationDuration = 500;
    private TranslateAnimation topOutAnimation;
    private TranslateAnimation topInAnimation;
    private TranslateAnimation bottomOutAnimation;
    private TranslateAnimation bottomInAnimation;

    /**
     * Static, so the values written by initScreenSize are shared by every instance of this
     * activity; seek distance and the brightness/volume side split are measured against
     * screenWidth.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Runs on the main thread. Message 0 re-posts itself every second while the player is
     * prepared, message 1 hides the controls, and message 3 pauses the player.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  //update view
                    int currentPosition = mIjkVideoView.getCurrentPosition();
                    int duration = mIjkVideoView.getDuration();
                    mSeekBar.setProgress(currentPosition);
                    // Example: 40 percent buffered with a seek bar max of 600000 ms gives a
                    // secondary progress of 40 * 600000 / 100 = 240000.
                    if (isStreaming) {
                        int percent = mIjkVideoView.getBufferPercentage();
                        int value = percent * mSeekBar.getMax() / 100;
                        mSeekBar.setSecondaryProgress(value);
                    } else {
                        mSeekBar.setSecondaryProgress(0);
                    }
                    updatePlaybackTimeLabels(currentPosition, duration);
                    // Re-posting here keeps the refresh going until onDestroy removes message 0.
                    sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1: //hide view
                    hideControls();
                    break;
                case 3:
                    if (mIjkVideoView != null) {
                        mIjkVideoView.pause();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Position in milliseconds saved in onPause and restored by onResume.
     */
    private int savedPosition;
    private int retryCount = 0;
    /**
     * seekStartPosition is the seek bar progress when the finger went down; seekTargetPosition is
     * where a horizontal drag will seek on release.
     */
    private long seekStartPosition;
    private long seekTargetPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_player);
        // Views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        lessonId = getIntent().getStringExtra("lesson_id");
        mTvTitle.setText(getIntent().getStringExtra("lesson_name"));
        // Type 2, which is also the default when the extra is missing, fetches the lesson URL by
        // id; any other type plays video_path directly.
        videoType = getIntent().getIntExtra("type", 2);
        videoPath = getIntent().getStringExtra("video_path");
        setupWindowFlags();
        // Screen size and touch slop must be known before touches arrive, since decideGesture and
        // seekByDistance divide by or compare against them.
        initScreenSize();
        initControls();
        bindPlayerListeners();
        if (videoType == 2) {
            loadLessonVideo();
        } else {
            videoUri = Uri.parse(videoPath);
            startPlayback();
        }
    }

    /**
     * Does nothing until a URI exists; any current playback is stopped before the new URI is set,
     * and the pause drawable stays shown until onPrepared switches it.
     */
    private void startPlayback() {
        if (videoUri != null && null != mIjkVideoView) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.setVideoURI(videoUri);
            isStreaming = true;
            mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
        }
    }

    /**
     * 设置播放器事件监听
     */
    private void bindPlayerListeners() {
        // The prepared callback sets the seek bar range to the duration in milliseconds, so
        // progress, positions and labels all share that unit; it then starts playback and the
        // refresh loop.
        mIjkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mIjkVideoView.setVideoLayout(1);
                isPrepared = true;
                int totalTime = mIjkVideoView.getDuration();
                mSeekBar.setMax(totalTime);
                mIjkVideoView.start();
                mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
                uiHandler.sendEmptyMessage(0);
            }
        });

        mIjkVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            }
        });

        mIjkVideoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

            }
        });

        // Buffering start shows the loading overlay; buffering end hides it and restarts playback
        // if the player stopped. Returning true marks the info event as handled.
        mIjkVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int arg2) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
                        rl_loading_container.setVisibility(View.VISIBLE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        rl_loading_container.setVisibility(View.GONE);
                        mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
                        if (!mIjkVideoView.isPlaying()) {
                            mIjkVideoView.start();
                        }
                        break;
                }
                return true;
            }
        });

        // On any error the player is stopped and true is returned, so the error counts as handled
        // here and no further dialog or callback follows from this listener.
        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {

                if (null != mIjkVideoView) {
                    mIjkVideoView.stopPlayback();
                }
                return true;
            }
        });

        // When a URI was set, both branches finish the activity and stop the player, so a finished
        // video always closes the screen.
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (videoUri != null) {
                    if (isStreaming) {
                        if (null != mIjkVideoView) {
                            finish();
                            mIjkVideoView.stopPlayback();
                        }
                        isStreaming = false;
                    } else {
                        if (null != mIjkVideoView) {
                            finish();
                            mIjkVideoView.stopPlayback();
                        }
                        isStreaming = false;
                    }

                }
            }
        });
    }

    private long lastTouchTime;

    /**
     * Uses the default display's size in pixels at creation time and the platform's scaled touch
     * slop for this context.
     */
    private void initScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    /**
     * 设置全屏并保持屏幕常亮
     */
    private void setupWindowFlags() {
        // Hides the status bar; the second call keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 播放控制
     * 快进、快退
     * 音量、亮度加减
     */

    private final int MODE_NONE = 0;
    private final int MODE_TAP = 1;
    private final int MODE_BRIGHTNESS = 2;
    private final int MODE_VOLUME = 3;
    private final int MODE_SEEK = 4;

    /**
     * isSeeking becomes true once a drag passes the touch slop and stays true until resetGesture
     * on finger up.
     */
    private boolean isSeeking;
    private int gestureType;
    private float touchDownX;
    private float touchDownY;
    /**
     * A drag counts as horizontal while its vertical offset is less than twice its horizontal
     * offset.
     */
    private final float horizontalRatio = 2f;
    private int touchSlop;
    /**
     * Written on each move and read on the next one to choose between the forward and back arrow
     * images.
     */
    float lastDeltaX = 0;

    private boolean isSkippingResume = false;

    /**
     * Every event is consumed. A short tap toggles the controls, a horizontal drag previews a
     * position and seeks on release, and vertical drags only write log lines.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the big paused icon is visible, all touch handling is skipped and only that icon's
        // click resumes playback.
        if (iv_play_icon.getVisibility() == View.VISIBLE) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                lastDeltaX = touchDownX;
                touchDownY = ev.getY();
                rememberSeekStart();
                break;

            case MotionEvent.ACTION_UP:
                if (!isSeeking) {
                    long curTime = System.currentTimeMillis();
                    // Taps within MIN_CLICK_INTERVAL of the previous accepted tap are dropped,
                    // which keeps a double tap from showing and then instantly hiding the bars.
                    if (curTime - lastTouchTime < MIN_CLICK_INTERVAL) {
                        return true;
                    }
                    lastTouchTime = curTime;
                    // Showing the bars also schedules them to hide 5 seconds later through message
                    // 1.
                    if (controlsHidden) {
                        showControls();
                        uiHandler.sendEmptyMessageDelayed(1, 5000);

                    } else {
                        hideControls();
                    }
                } else {
                    if (gestureType == MODE_NONE) {
                        mIjkVideoView.performClick();
                    } else if (gestureType == MODE_SEEK) {
                        mRlDurationContainer.setVisibility(View.GONE);
                        mIjkVideoView.seekTo((int) seekTargetPosition);
                        iv_play_icon.setVisibility(View.GONE);
                    }
                    // After any drag the bars are scheduled to hide again, because the move
                    // handler removed the pending hide.
                    uiHandler.sendEmptyMessageDelayed(1, 5000);
                }
                resetGesture();
                break;

            case MotionEvent.ACTION_MOVE: {
                float deltaX = ev.getX() - touchDownX;
                float deltaY = ev.getY() - touchDownY;

                // The arrow image points forward when this offset is greater than the stored
                // value, otherwise back.
                if (deltaX > lastDeltaX) {
                    mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_advance);
                } else {
                    mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_back);
                }
                lastDeltaX = deltaX / 2;

                // The gesture type is decided once per touch, on the first move that passes the
                // slop, and is not re-evaluated afterwards.
                if (!isSeeking) {
                    decideGesture(deltaX, deltaY);
                }
                if (isSeeking) {
                    // A pending auto-hide is cancelled so the bars do not slide away in the middle
                    // of a drag.
                    if (!controlsHidden) {
                        uiHandler.removeMessages(1);
                    }
                    switch (gestureType) {
                        case MODE_SEEK:
                            if (rl_loading_container.getVisibility() == View.VISIBLE) {
                                rl_loading_container.setVisibility(View.GONE);
                            }
                            mRlDurationContainer.setVisibility(View.VISIBLE);
                            seekByDistance(deltaX);
                            break;

                        case MODE_BRIGHTNESS:
                            Log.w("test_2", "亮度调节" + String.valueOf(deltaY));
                            break;

                        case MODE_VOLUME:
                            Log.w("test_2", "声音调节" + String.valueOf(deltaY));
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Taken at finger down, so the seek offset is always measured from where playback stood when
     * the drag began.
     */
    private void rememberSeekStart() {
        seekStartPosition = mSeekBar.getProgress();
        seekTargetPosition = 0;
    }

    /**
     * Compares squared lengths to avoid a square root. Example with a slop of 24: a move of (30,
     * 10) gives 1000 > 576, so seeking starts, and since 10 < 30 * 2 it is a seek; a move of (5,
     * 40) is vertical and becomes brightness if the finger went down on the left half of the
     * screen, volume otherwise.
     */
    private void decideGesture(float deltaX, float deltaY) {
        int distance = (int) (deltaX * deltaX + deltaY * deltaY);
        isSeeking = distance > (touchSlop * touchSlop);
        if (isSeeking) {
            if (Math.abs(deltaY) < Math.abs(deltaX) * horizontalRatio) {
                gestureType = MODE_SEEK;
            } else if (touchDownX < screenWidth / 2.0) {
                gestureType = MODE_BRIGHTNESS;
            } else {
                gestureType = MODE_VOLUME;
            }
        }
    }

    /**
     * A full screen width of drag equals the whole duration. Example: duration 600000 ms, width
     * 1920, drag 480 px gives a delta of 150000; from 60000 the target is 210000. The target is
     * clamped to 0 and the duration, and only the bar and labels move until release.
     */
    private void seekByDistance(float deltaX) {
        long duration = mSeekBar.getMax();
        long delta = (long) (duration * deltaX / (screenWidth));
        seekTargetPosition = seekStartPosition + delta;
        if (seekTargetPosition < 0) {
            seekTargetPosition = 0;
        } else if (seekTargetPosition > mSeekBar.getMax()) {
            seekTargetPosition = mSeekBar.getMax();
        }
        updateSeekTimeLabels((int) seekTargetPosition, mSeekBar.getMax());
        mSeekBar.setProgress((int) seekTargetPosition);
    }

    /**
     * Clearing both fields makes the next touch start undecided.
     */
    private void resetGesture() {
        isSeeking = false;
        gestureType = MODE_NONE;
    }

    /**
     * 菜单状态
     */
    private boolean controlsHidden = true;
    /**
     * Tracks only the top bar's animations; while one runs, show and hide skip starting new
     * animations but still update controlsHidden.
     */
    private boolean isAnimating = false;

    private void initControls() {
        // The controls start hidden and the seek bar disabled, matching the initial controlsHidden
        // value of true.
        mRlContainer.setVisibility(View.GONE);
        mSeekBar.setEnabled(false);

        topInAnimation = AnimationUtils.getTopInAnimation(animationDuration);
        topOutAnimation = AnimationUtils.getTopOutAnimation(animationDuration);
        bottomInAnimation = AnimationUtils.getBottomInAnimation(animationDuration);
        bottomOutAnimation = AnimationUtils.getBottomOutAnimation(animationDuration);

        // Only the top animations carry the listener, so the end of topOutAnimation alone removes
        // the container and disables the seek bar.
        topInAnimation.setAnimationListener(animationListener);
        topOutAnimation.setAnimationListener(animationListener);

        // The big paused icon and the small play button below run the same toggle: resume and
        // schedule an auto-hide, or pause and show the big icon with the auto-hide cancelled.
        iv_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = curTime;
                if (isPaused) {
                    mIjkVideoView.start();
                    mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
                    iv_play_icon.setVisibility(View.GONE);
                    uiHandler.removeMessages(1);
                    uiHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    mIjkVideoView.pause();
                    mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
                    iv_play_icon.setVisibility(View.VISIBLE);
                    uiHandler.removeMessages(1);
                }
                isPaused = !isPaused;
            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = curTime;
                if (isPaused) {
                    mIjkVideoView.start();
                    mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
                    iv_play_icon.setVisibility(View.GONE);
                    uiHandler.removeMessages(1);
                    uiHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    mIjkVideoView.pause();
                    mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
                    iv_play_icon.setVisibility(View.VISIBLE);
                    uiHandler.removeMessages(1);
                }
                isPaused = !isPaused;
            }
        });

        // Stops the player before finishing so playback does not continue while the activity is
        // closing.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mIjkVideoView.stopPlayback();
                finish();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every progress change, including the once-per-second refresh and
                // gesture previews, so the labels follow both.
                if (rl_loading_container.getVisibility() == View.VISIBLE) {
                    rl_loading_container.setVisibility(View.GONE);
                }
                updatePlaybackTimeLabels(progress, mSeekBar.getMax());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // No auto-hide fires while the user holds the seek bar thumb.
                uiHandler.removeMessages(1);
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // The player only seeks when the thumb is released; dragging moves the labels
                // alone.
                mIjkVideoView.seekTo(mSeekBar.getProgress());
                iv_play_icon.setVisibility(View.GONE);
                uiHandler.sendEmptyMessageDelayed(1, 5000);
            }
        });
    }

    /**
     * Fills the drag preview labels. Minutes are not wrapped into hours: 125000 ms gives "02:05",
     * and 3725000 ms gives "62:05".
     */
    private void updateSeekTimeLabels(int currentTime, int totalTime) {
        int currentMinutes = currentTime / (60 * 1000);
        int currentSeconds = (currentTime / 1000) % 60;
        int totalMinutes = totalTime / (60 * 1000);
        int totalSeconds = (totalTime / 1000) % 60;

        String currentString = String.format("%02d:%02d", currentMinutes, currentSeconds);
        String totalString = String.format("%02d:%02d", totalMinutes, totalSeconds);

        mTvAdvanceTime.setText(currentString);
        // The total is prefixed with a slash so the preview reads as current over total.
        mTvTotalTime.setText("/" + totalString);
    }

    /**
     * 更新播放时间数据
     *
     * @param currentTime
     * @param totalTime
     */
    private void updatePlaybackTimeLabels(int currentTime, int totalTime) {

        // Same minute and second split as the seek preview, written to the bottom bar's current
        // and total labels instead.
        int currentMinutes = currentTime / (60 * 1000);
        int currentSeconds = (currentTime / 1000) % 60;
        int totalMinutes = totalTime / (60 * 1000);
        int totalSeconds = (totalTime / 1000) % 60;

        String currentString = String.format("%02d:%02d", currentMinutes, currentSeconds);
        String totalString = String.format("%02d:%02d", totalMinutes, totalSeconds);

        mTvCurrentTime.setText(currentString);
        mTvSurplusTime.setText(totalString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can return to it.
        savedPosition = mIjkVideoView.getCurrentPosition();
        mIjkVideoView.pause();
        mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
        // Queues a second pause on the handler, after the direct pause above.
        uiHandler.sendEmptyMessage(3);
    }

    @Override
    protected void onResume() {
        // Normally playback is restored from savedPosition; when isSkippingResume is set, the
        // restart is skipped once and the flag cleared.
        if (!isSkippingResume) {
            mIjkVideoView.seekTo(savedPosition);
            mIjkVideoView.start();
        } else {
            isSkippingResume = false;
        }
        mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
        if (iv_play_icon.getVisibility() == View.VISIBLE) {
            iv_play_icon.setVisibility(View.GONE);
        }
        // The activity asks for landscape every time it resumes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing message 0 ends the self re-posting refresh loop before the player is stopped.
        uiHandler.removeMessages(0);
        mIjkVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Posts the pause message so the player is paused once this message is handled after the
        // activity stops.
        uiHandler.sendEmptyMessage(3);

        super.onStop();
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Bottom animations have no listener attached, so only the top ones reach this check.
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                isAnimating = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                isAnimating = false;
                // The container is removed only when the slide-out finishes, so the bars stay
                // visible while they move.
                if (animation.equals(topOutAnimation)) {
                    mRlContainer.setVisibility(View.GONE);
                    mSeekBar.setEnabled(false);
                }
            }
        }
    };

    /**
     * 隐藏菜单
     */
    private void hideControls() {
        // Removes any pending auto-hide, so a later one cannot act on bars that are already
        // hidden.
        uiHandler.removeMessages(1);
        if (!isAnimating) {
            mRlTop.startAnimation(topOutAnimation);
            mRlBottom.startAnimation(bottomOutAnimation);
        }
        controlsHidden = true;
    }

    /**
     * 显示菜单
     */
    private void showControls() {
        // The container is made visible before the slide-in starts, otherwise the animation would
        // run on a view that is gone.
        if (!isAnimating) {
            mRlContainer.setVisibility(View.VISIBLE);
            mRlTop.startAnimation(topInAnimation);
            mRlBottom.startAnimation(bottomInAnimation);
            mSeekBar.setEnabled(true);
        }
        controlsHidden = false;
    }


    /**
     * Shows the loading overlay while the lesson detail is fetched by lessonId.
     */
    public void loadLessonVideo() {
        rl_loading_container.setVisibility(View.VISIBLE);
        CommonDataLoader.getInstance().loadHotVideoLessonDetail(this, this, lessonId, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                TempLesson lesson = (TempLesson) object;
                // Playback starts only when the lesson and its URL are both present; otherwise the
                // loading overlay stays on screen.
                if (lesson != null && lesson.url != null) {
                    videoUri = Uri.parse(lesson.url);
                    startPlayback();
                    rl_loading_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // On failure the overlay is hidden and nothing is played.
                rl_loading_container.setVisibility(View.GONE);
            }

        });
    }

}
