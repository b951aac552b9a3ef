/*
 * Runs an on-screen video controller overlay. Its top and bottom bars slide in and out, and its
 * play, lock, back, expand and seek controls forward actions to a MediaPlayerControl and an
 * OnMediaControllerClickListener. A Handler posts PROGRESS_CHANGED once a second to copy the
 * player's position and duration into the seek bar and time labels. A delayed HIDE_CONTROLER
 * message hides the bars after four seconds. The shared flags isPaused, isScreenLock and
 * mIsDoingAnimation decide which controls are enabled and whether a show or hide animation may
 * start. Views are bound in onFinishInflate, and setMediaPlayer and setMcListener must be called
 * before setOnPrepared or showController, which use them without null checks.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.utils.AnimationUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

/**
 * Overrides the base class's progress, seek, volume and brightness hooks. The player it drives is
 * supplied from outside through setMediaPlayer rather than created here.
 */
public class MediaController_ extends BaseMediaController {
    private final static String TAG = MediaController.class.getSimpleName();

    //显示离开后的信息时间 - 4s
    private final static int DETENTION_TIME = 4000;
    /**
     * Message codes handled by Callbackhandler. PROGRESS_CHANGED re-posts itself every second, and
     * HIDE_CONTROLER hides the bars. Pending work of either kind is cancelled with removeMessages.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER = 1;
    /**
     * Duration in milliseconds shared by all four slide animations built in init.
     */
    private final long DEFAULT_ANIM_DURATION = 500;
    /**
     * 播放/暂停
     */
    private boolean isPaused;

    /**
     * 锁屏
     */
    private boolean isScreenLock;

    /**
     * 是否在线视频
     */
    private boolean isOnline;
    /**
     * 控制器是否显示
     */
    private boolean isControllerShowing;

    /**
     * 播放器控制
     */
    private MediaPlayerControl mPlayer;

    /**
     * 最外层容器
     */
    private RelativeLayout rl_container;
    /**
     * 上侧控制栏容器
     */
    private RelativeLayout mRlTop;
    /**
     * 底部控制栏容器
     */
    private RelativeLayout mRlBottom;
    /**
     * 返回
     */
    private ImageView mIvBack;
    /**
     * 视频标题
     */
    private TextView mTvTitle;
    /**
     * 播放暂停开关
     */
    private ImageView mIvPlay;
    /**
     * 展开缩小开关
     */
    private ImageView mIvExpandOrCollapse;
    /**
     * 当前时间
     */
    private TextView mTvCurrentTime;
    /**
     * 剩余时间
     */
    private TextView mTvSurplusTime;
    /**
     * Its max is set to the player duration in setOnPrepared, so progress values are playback
     * positions that can be handed straight to seekTo.
     */
    private SeekBar mSeekBar;
    /**
     * 时间调整器容器
     */
    private RelativeLayout mRlDurationContainer;
    /**
     * 时间调整箭头标记
     */
    private ImageView mIvDurationArrow;
    /**
     * 调整后的时间
     */
    private TextView mTvAdvanceTime;
    /**
     * 总时间
     */
    private TextView mTvTotalTime;
    /**
     * loading中View
     */
    private RelativeLayout mRlLoadingContainer;
    /**
     * Large play icon shown while paused. Clicking it toggles playback the same way as mIvPlay.
     */
    private ImageView mIvPlayIcon;

    /**
     * 视频外部调整接口
     */
    private OnMediaControllerClickListener mMcListener;
    /**
     * 锁屏容器
     */
    private RelativeLayout mRlScreenLock;
    /**
     * Icon inside mRlScreenLock whose image shows the lock state. Clicks are handled on the
     * container, not on this view.
     */
    private ImageView mIvScreenLock;
    /**
     * 核心处理机制
     */
    private Callbackhandler mHandler;

    //顶部移入动画
    private TranslateAnimation mTopIn;
    //顶部退出动画
    private TranslateAnimation mTopOut;
    //底部移入动画
    private TranslateAnimation mBottomIn;
    //底部退出动画
    private TranslateAnimation mBottomOut;
    //是否在执行动画 true 在执行，否则其他
    private boolean mIsDoingAnimation;

    /**
     * Only mTopIn and mTopOut are given this listener, so the top bar's animation alone drives
     * mIsDoingAnimation and the cleanup after hiding. The bottom animations use the same duration
     * and run in step with it.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            //如果是TopIn 或 TopOut 更新是否在执行动画状态
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When the top-out animation ends, the overlay is set GONE and its controls are
            // disabled so hidden views take no taps. The lock container stays visible while locked
            // so the user can still unlock.
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = false;
                if (animation.equals(mTopOut) || animation.equals(mBottomOut)) {
                    rl_container.setVisibility(GONE);
                    mRlTop.setVisibility(GONE);
                    mRlBottom.setVisibility(GONE);
                    if (!isScreenLock)
                        mRlScreenLock.setVisibility(GONE);
                    mIvPlay.setEnabled(false);
                    mIvExpandOrCollapse.setEnabled(false);
                    mIvBack.setEnabled(false);
                    mSeekBar.setEnabled(false);
                    LogUtils.w(TAG, "test_1   onAnimationEnd mRlBottom gone");
                }
            }


        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Each constructor runs init, so the animations and handler exist before inflation binds the
     * views.
     */
    public MediaController_(Context context) {
        super(context);
        init();
    }

    public MediaController_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaController_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the four slide animations and the handler. Listeners are attached only to the top
     * pair.
     */
    private void init() {
        mTopIn = AnimationUtils.getTopInAnimation(DEFAULT_ANIM_DURATION);
        mTopOut = AnimationUtils.getTopOutAnimation(DEFAULT_ANIM_DURATION);
        mBottomIn = AnimationUtils.getBottomInAnimation(DEFAULT_ANIM_DURATION);
        mBottomOut = AnimationUtils.getBottomOutAnimation(DEFAULT_ANIM_DURATION);
        mTopIn.setAnimationListener(mAnimationListener);
        mTopOut.setAnimationListener(mAnimationListener);
        mHandler = new Callbackhandler(this);
    }

    /**
     * Binds child views by id after inflation. Every id looked up here must exist in the inflated
     * layout, because later methods use these fields without checks.
     */
    @Override
    protected void onFinishInflate() {
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvExpandOrCollapse = (ImageView) findViewById(R.id.cb_expand_collapse);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTvSurplusTime = (TextView) findViewById(R.id.tv_surplus_time);
        mSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);
        mRlDurationContainer = (RelativeLayout) findViewById(R.id.rl_duration_container);
        mIvDurationArrow = (ImageView) findViewById(R.id.iv_duration_arrow);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mTvAdvanceTime = (TextView) findViewById(R.id.tv_advanve_time);
        mRlLoadingContainer = (RelativeLayout) findViewById(R.id.rl_loading_container);
        mIvPlayIcon = (ImageView) findViewById(R.id.iv_play_icon);
        mRlScreenLock = (RelativeLayout) findViewById(R.id.rl_screen_lock);
        mIvScreenLock = (ImageView) findViewById(R.id.iv_screen_lock);

        // Listeners are attached only after every field is bound, since the handlers touch several
        // of them.
        initListener();
        super.onFinishInflate();
    }

    /**
     * 改变播放状态
     *
     * @param paused 是否暂停
     */
    public void setBtnPlayStatus(boolean paused) {
        if (paused) {
            mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
        } else {
            mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
        }
    }

    /**
     * 更新时间
     */
    private void updateDurationTime(int position, int duration) {

        // Minutes are total minutes and are not capped at 60. For example, 3725000 ms gives 62
        // min, and 3725 % 60 gives 5 s, shown as 62:05.
        int positionMin = position / 60000; //分
        int positionSec = (position / 1000) % 60;

        int durationMin = duration / 60000; //分
        int durationSec = (duration / 1000) % 60;

        String positionFormat = String.format("%02d:%02d", positionMin, positionSec);
        String durationFormat = String.format("%02d:%02d", durationMin, durationSec);

        // Fills the preview popup shown during a seek by the base-class hooks, not the bottom-bar
        // labels.
        mTvAdvanceTime.setText(positionFormat);
        mTvTotalTime.setText("/" + durationFormat);

    }

    /**
     * 更新时间
     */
    private void updateTime(int position, int duration) {

        // Formats the same way as updateDurationTime, and seconds are truncated. For example,
        // 59999 ms gives 0 min and 59 s, shown as 00:59.
        int positionMin = position / 60000; //分
        int positionSec = (position / 1000) % 60;

        int durationMin = duration / 60000; //分
        int durationSec = (duration / 1000) % 60;

        String positionFormat = String.format("%02d:%02d", positionMin, positionSec);
        String durationFormat = String.format("%02d:%02d", durationMin, durationSec);

        mTvCurrentTime.setText(positionFormat);
        // The right-hand label receives the duration argument formatted as mm:ss.
        mTvSurplusTime.setText(durationFormat);
    }

    /**
     * 改变锁屏按钮状态
     *
     * @param isScreenLock 是否锁屏
     */
    public void setBtnScreenLockStatus(boolean isScreenLock) {

        // Locking disables every interactive control except the lock container. That container
        // keeps its own listener so the user can unlock.
        if (isScreenLock) {
            mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_close);
            mIvBack.setEnabled(false);
            mIvPlay.setEnabled(false);
            mIvPlayIcon.setEnabled(false);
            mIvExpandOrCollapse.setEnabled(false);
            mSeekBar.setEnabled(false);
        } else {
            mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_open);
            mIvBack.setEnabled(true);
            mIvPlay.setEnabled(true);
            mIvPlayIcon.setEnabled(true);
            mIvExpandOrCollapse.setEnabled(true);
            mSeekBar.setEnabled(true);
        }
    }


    /**
     * 关闭控制器
     */
    public void hideController() {
        //移除关闭任务
        mHandler.removeMessages(HIDE_CONTROLER);
        // The queued hide is removed first so it cannot fire again after a manual hide. If an
        // animation is running, no new one starts, but isControllerShowing still becomes false so
        // the next performClick tries to show.
        if (!mIsDoingAnimation) {
            mRlTop.startAnimation(mTopOut);
            mRlBottom.startAnimation(mBottomOut);

        }
        isControllerShowing = false;
    }

    /**
     * 显示控制器
     */
    public void showController() {

        // While an animation is running the bars are left as they are, yet isControllerShowing
        // still becomes true.
        if (!mIsDoingAnimation) {
            rl_container.setVisibility(VISIBLE);
            mRlTop.setVisibility(VISIBLE);
            mRlBottom.setVisibility(VISIBLE);
            // The lock button appears only when the listener reports horizontal orientation, so
            // mMcListener must be set before the first show.
            if (mMcListener.iScreenHorizontal()) {
                mRlScreenLock.setVisibility(VISIBLE);
            }
            mRlTop.startAnimation(mTopIn);
            mRlBottom.startAnimation(mBottomIn);
            // Controls are re-enabled here because the top-out end handler disabled them. They
            // stay disabled while the screen is locked.
            mSeekBar.setEnabled(!isScreenLock);
            mIvPlay.setEnabled(!isScreenLock);
            mIvExpandOrCollapse.setEnabled(!isScreenLock);
            mIvBack.setEnabled(!isScreenLock);

        }
        isControllerShowing = true;
    }

    /**
     * 是否在显示状态
     *
     * @return 控制器是否在显示状态
     */
    public boolean isShowing() {
        return isControllerShowing;
    }

    public OnMediaControllerClickListener getMcListener() {
        return mMcListener;
    }

    public void setMcListener(OnMediaControllerClickListener mcListener) {
        mMcListener = mcListener;
    }

    /**
     * 设置视频源
     */
    public void setMediaPlayer(MediaPlayerControl mPlayer) {
        this.mPlayer = mPlayer;
    }

    /**
     * 4s后自动隐藏
     */
    public void hideControllerMessage() {
        // Queues one hide after DETENTION_TIME without removing hides already queued. The click
        // handlers remove HIDE_CONTROLER first when they want to restart the countdown.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLER), DETENTION_TIME);
    }

    /**
     * 隐藏mIvPlayIcon
     */
    public void hideBtnPlayIcon() {
        mIvPlayIcon.setVisibility(GONE);
    }


    /**
     * 显示加载动画
     */
    public void showLoading() {
        mRlLoadingContainer.setVisibility(VISIBLE);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        mRlLoadingContainer.setVisibility(GONE);
    }

    /**
     * 设置视频标题
     *
     * @param chapterName 标题
     */
    public void setVideoTitle(String chapterName) {
        mTvTitle.setText(chapterName);
    }

    /**
     * 准备播放
     */
    public void setOnPrepared() {
        // Sets the seek bar max to the duration so getCurrentPosition can be passed straight to
        // setProgress. mPlayer must already be set. The empty PROGRESS_CHANGED message starts the
        // one-second update loop.
        mSeekBar.setMax(mPlayer.getDuration());
        mPlayer.start();
        setBtnPlayStatus(false);
        mHandler.sendEmptyMessage(PROGRESS_CHANGED);
        if (mRlLoadingContainer.getVisibility() == View.VISIBLE)
            mRlLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * 切换视频
     */
    public void changed() {
        //关闭进度条线程
        mHandler.removeMessages(PROGRESS_CHANGED);
    }

    /**
     * 视频暂停播放
     */
    public void pause(){
        // Sets isPaused to true rather than toggling it, so the next play click resumes playback.
        if (mPlayer != null)
            mPlayer.pause();
        setBtnPlayStatus(true);
        isPaused = true;
    }

    /**
     * Callbacks to the hosting screen. iScreenHorizontal decides whether showController reveals
     * the lock button.
     */
    public interface OnMediaControllerClickListener {
        void onExpandOrCollapseClick();

        void onBackClick();

        void onLockScreen(boolean isLock);

        boolean iScreenHorizontal();
    }

    /**
     * 播放器控制
     */
    public interface MediaPlayerControl {

        /**
         * 开始播放
         */
        void start();

        /**
         * 暂停播放
         */
        void pause();

        /**
         * 视频总时长
         */
        int getDuration();

        /**
         * Treated as a percentage: the handler multiplies it by the seek bar max and divides by
         * 100.
         */
        int getBufferPercentage();

        /**
         * Milliseconds, the same unit as getDuration, since updateTime divides it by 60000 for
         * minutes.
         */
        int getCurrentPosition();

        /**
         * 跳到指定时间点
         *
         * @param pos 时间点
         */
        void seekTo(long pos);

        /**
         * 是否在播放
         */
        boolean isPlaying();

    }
    /**
     * 初始化容器事件
     */
    private void initListener() {
        mIvPlay.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The toggle runs only when a player exists and is either playing or flagged
                // paused, so taps before playback ignore the button. Resuming restarts the
                // four-second hide countdown, while pausing cancels it so the bars stay up.
                if (mPlayer != null && (mPlayer.isPlaying() || isPaused)) {
                    if (isPaused) {
                        mPlayer.start();
                        setBtnPlayStatus(false);
                        mIvPlayIcon.setVisibility(GONE);
                        mHandler.removeMessages(HIDE_CONTROLER);
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                    } else {
                        mPlayer.pause();
                        setBtnPlayStatus(true);
                        mIvPlayIcon.setVisibility(VISIBLE);
                        mHandler.removeMessages(HIDE_CONTROLER);
                    }
                    isPaused = !isPaused;
                }
            }
        });
        // Same toggle as mIvPlay but without checking the player's state first.
        mIvPlayIcon.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isPaused) {
                    mPlayer.start();
                    setBtnPlayStatus(false);
                    mIvPlayIcon.setVisibility(GONE);
                    mHandler.removeMessages(HIDE_CONTROLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                } else {
                    mPlayer.pause();
                    setBtnPlayStatus(true);
                    mIvPlayIcon.setVisibility(VISIBLE);
                    mHandler.removeMessages(HIDE_CONTROLER);
                }
                isPaused = !isPaused;
            }
        });
        mRlScreenLock.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag flips before the icon update and the listener call, so both see the new
                // lock state.
                isScreenLock = !isScreenLock;
                setBtnScreenLockStatus(isScreenLock);
                mMcListener.onLockScreen(isScreenLock);
                // When no hide is pending, no animation is running and playback is not paused, the
                // lock button is hidden at once instead of waiting for the bars to hide.
                if (!mHandler.hasMessages(HIDE_CONTROLER) && !mIsDoingAnimation && !isPaused) {
                    mRlScreenLock.setVisibility(GONE);
                }
            }
        });
        mIvBack.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMcListener.onBackClick();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar cancels the auto-hide so the controls stay up while dragging.
                mHandler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // On release, playback jumps to the thumb position and the hide countdown
                // restarts. Without a player, or with one neither playing nor paused, the drop
                // only moves the thumb.
                if (mPlayer != null && (mPlayer.isPlaying() || isPaused)) {
                    mPlayer.seekTo(mSeekBar.getProgress());
                    mIvPlayIcon.setVisibility(GONE);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for setProgress calls from the handler and
                // onProgressChanged, so the time labels update every second as well as while
                // dragging.
                updateTime(progress, mSeekBar.getMax());
            }
        });
        mIvExpandOrCollapse.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mPlayer != null) {
                    mMcListener.onExpandOrCollapseClick();
                }
            }
        });
    }

    /**
     * Tapping the view toggles the overlay by isControllerShowing. That flag is set even when a
     * running animation blocks the show or hide.
     */
    @Override
    public boolean performClick() {
        VdsAgent.clickOn(this);
        if (isControllerShowing) {
            hideController();
        } else {
            showController();
        }
        return super.performClick();
    }

    @Override
    protected long getCurrentProgress() {

        // Reports position 0 until a player is attached.
        if (mPlayer == null)
            return 0;
        return mPlayer.getCurrentPosition();
    }

    @Override
    protected void onProgressChanged(long to) {

        if (mPlayer == null)
            return;

        // Clamps the target into 0 to max. For example, with max 120000, a request of 130000
        // becomes 120000 and -500 becomes 0.
        if (to > mSeekBar.getMax())
            to = mSeekBar.getMax();
        if (to < 0)
            to = 0;

        // A seek preview also dismisses the loading view, shows the popup with the clamped time
        // and moves the thumb. Moving the thumb updates the bottom labels through the seek bar
        // listener.
        if (mRlLoadingContainer.getVisibility() == View.VISIBLE)
            mRlLoadingContainer.setVisibility(View.GONE);
        mRlDurationContainer.setVisibility(VISIBLE);
        updateDurationTime((int) to, mSeekBar.getMax());
        mSeekBar.setProgress((int) to);

    }

    @Override
    protected void onChangeCompleted() {

        // Hides only the preview popup. Moving playback is left to seekTo.
        mRlDurationContainer.setVisibility(GONE);
    }

    @Override
    protected void seekTo(long to) {

        if (mPlayer != null)
            mPlayer.seekTo(to);
    }

    /**
     * Volume and brightness changes are ignored by this controller.
     */
    @Override
    protected void onVolumeChanged(float volumePercent) {

    }

    @Override
    protected void onBrightnessChanged(float brightnessPercent) {

    }

    /**
     * 进度更新与自动隐藏处理
     */
    class Callbackhandler extends Handler {
        private WeakReference<MediaController_> mActivityReference;

        Callbackhandler(MediaController_ com) {
            mActivityReference = new WeakReference<MediaController_>(com);
        }

        @Override
        public void handleMessage(Message msg) {
            int position = 0;
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    // Each tick reads from mPlayer, so a player must be set while the loop runs.
                    // The loop stops only when changed removes the message.
                    position = mPlayer.getCurrentPosition();
                    int duration = mPlayer.getDuration();
                    mSeekBar.setProgress(position);
                    // Buffering is mapped onto the seek bar's scale: 40 percent with max 200000
                    // gives 80000. When isOnline is false, no buffer is shown.
                    if (isOnline) {
                        int percent = mPlayer.getBufferPercentage();
                        mSeekBar.setSecondaryProgress(percent * mSeekBar.getMax() / 100);
                    } else {
                        mSeekBar.setSecondaryProgress(0);
                    }
                    updateTime(position, duration);
                    //每秒更新一次进度
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                    break;
                // Posted with a four-second delay by the play buttons, the seek release and
                // hideControllerMessage.
                case HIDE_CONTROLER:
                    hideController();
                    break;
                default:
                    break;
            }
        }
    }

}
