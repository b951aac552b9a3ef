/*
 * Acts as the bottom control bar of a video player: a tap shows or hides the bar, and while it is
 * shown a repeating handler message pulls the position and duration from GetVideoInfoListener into
 * the seek bar and the time labels. Play, next and full-screen clicks, and user seeks, go to
 * OnEventListener. The visible, dragging and animating flags are shared by the click, seek and
 * handler paths, and decide whether showing, hiding and progress updates happen. initViews must
 * run before any other method, because those methods read the views and the handler that it
 * creates.
 */
package zaltenex.com.offlinecourse;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.ControllerTipsView;
import com.android.tiku.architect.common.ui.ijk.widget.BaseMediaController;
import com.android.tiku.chrp.R;

public class SimpleMediaController extends BaseMediaController {

    private RelativeLayout bottomLayout;
    private SeekBar seekBar;
    private ImageView playButton;
    private ImageView nextButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ImageView toggleScreenButton;

    // 动画
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private ControllerTipsView tipsView;

    /**
     * Tracks whether the bar is shown; hideController and showController act only when this
     * changes, and progress is written only while it is true.
     */
    private boolean isControllerVisible;
    /**
     * Set while a finger is on the seek bar, so polled positions do not overwrite the thumb the
     * user is dragging.
     */
    private boolean isTrackingTouch;
    /**
     * Chooses how seeks are reported: when true, onSeek fires on every user move and the auto-hide
     * is paused during a drag; when false, a single onSeek fires on release.
     */
    private boolean isUserSeekable;
    /**
     * While set, show and hide calls are ignored; only the animation listener changes it.
     */
    private boolean isAnimating;

    private SignalDelayedHandler handler;

    private OnEventListener eventListener;
    private GetVideoInfoListener videoInfoListener;

    /**
     * Length in milliseconds of the show and hide slide animations.
     */
    private final long animationDuration = 500;

    /**
     * Checked by the handler so that the self-rescheduling progress loop stops.
     */
    private boolean isDestroyed = false;

    public SimpleMediaController(Context context) {
        super(context);
        initView(context);
        initViews();
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The base-class gesture and progress hooks are no-ops here, and getCurrentProgress always
     * reports 0.
     */
    @Override
    protected void onVolumeChanged(float distanceY) {

    }

    @Override
    protected void onBrightnessChanged(float distanceY) {

    }

    @Override
    protected long getCurrentProgress() {
        return 0;
    }

    @Override
    protected void seekTo(long value) {

    }

    @Override
    protected void onChangeCompleted() {

    }

    @Override
    protected void onProgressChanged(long change) {

    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_media_controller, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist after inflation, so when inflated from XML lookups and
        // listeners are wired here; the Context-only constructor wires them after initView.
        initViews();
    }

    /**
     * Fills every view field that the rest of the class reads; the bar starts GONE, which matches
     * isControllerVisible starting false.
     */
    private void initViews() {
        bottomLayout = findViewById(R.id.rlyt_controller_bottom);
        bottomLayout.setVisibility(GONE);
        seekBar = findViewById(R.id.sbar_controller);
        seekBar.setPadding(0, 0, 0, 0);
        playButton = findViewById(R.id.chk_controller_start);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onPlayClick();
                }
            }
        });
        nextButton = findViewById(R.id.iv_controller_next);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onNextClick();
                }
            }
        });
        currentTimeView = findViewById(R.id.tv_controller_current_time);
        totalTimeView = findViewById(R.id.tv_controller_total_time);
        toggleScreenButton = findViewById(R.id.btn_toggle_screen);
        toggleScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onToggleScreenClick();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The handler is created only here, so scheduleHide and sendProgressUpdate work only after
        // this method has run.
        handler = new SignalDelayedHandler(this);
        showAnimation = AnimationUtils.createShowAnimation(animationDuration);
        hideAnimation = AnimationUtils.createHideAnimation(animationDuration);
        tipsView = findViewById(R.id.rlyt_tips_view);
    }

    /**
     * 重置一些状态变量
     */
    public void resetState() {
        // Hides the bar, shows the play icon and moves the thumb back to zero.
        hideController();
        updatePlayButton(false);
        setPlayProgress(0);
    }

    public void setPlayProgress(int progress) {
        seekBar.setProgress(progress);
    }


    /**
     * 更新播放按钮图标样式
     *
     * @param playing 是否正在播放
     */
    public void updatePlayButton(final boolean playing) {
        if (playButton == null) {
            return;
        }
        if (playing) {
            playButton.setImageResource(R.mipmap.controller_pause);
        } else {
            playButton.setImageResource(R.mipmap.controller_play);
        }
    }

    @Override
    protected void setTotalTime(long totalTime) {
        totalTimeView.setText(StringUtils.formatTime(totalTime));
        // The seek bar counts whole seconds, so 125000 ms gives a max of 125; setSeekBarProgress
        // divides by 1000 the same way.
        seekBar.setMax((int) (totalTime / 1000f));
        super.setTotalTime(totalTime);
    }

    public void hideController() {
        // Does nothing while the bar is hidden or animating, so repeated calls are harmless.
        if (isControllerVisible && !isAnimating) {
            bottomLayout.setVisibility(GONE);
            isControllerVisible = false;
        }
    }

    public void showController() {
        if (!isControllerVisible && !isAnimating) {
            bottomLayout.setVisibility(VISIBLE);
            seekBar.setEnabled(true);
            isControllerVisible = true;

            // Each time the bar appears, the progress loop starts and the 4-second auto-hide is
            // armed.
            sendProgressUpdate();
            scheduleHide();
        }
    }

    public void sendProgressUpdate() {
        // Posts only while the bar is visible; once running, message 2 reposts itself from the
        // handler.
        if (isControllerVisible) {
            // 2: 更新进度
            handler.sendCounted(handler.obtainMessage(2));
        }
    }

    public void scheduleHide() {
        // 1: 隐藏控制栏
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 4000);
    }

    // ===========================================================
    // Listeners
    // ===========================================================

    public void setGetVideoInfoListener(GetVideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }

    private void setSeekBarProgress(long progress) {
        if (isControllerVisible) {
            // The cast applies before the division, so the millisecond position becomes an int and
            // then seconds: 65432 ms sets progress 65.
            setPlayProgress((int) progress / 1000);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTrackingTouch = true;

            // With live seeking, the pending auto-hide is cancelled so the bar stays up during the
            // drag; onStopTrackingTouch schedules it again.
            if (isUserSeekable && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isUserSeekable && eventListener != null) {
                // Reports the fraction of the bar: progress 30 of max 120 gives 0.25, with
                // isStopTrack true.
                eventListener.onSeek(1.0 * seekBar.getProgress() / seekBar.getMax(), true);
            }
            isTrackingTouch = false;

            // Restarts progress updates and the hide timer once the drag ends.
            sendProgressUpdate();
            scheduleHide();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            if (isUserSeekable && eventListener != null) {
                eventListener.onSeek(1.0 * progress / seekBar.getMax(), false);
            }
        }
    };

    public long updateProgress() {
        // Returns 0 without touching the views when no source is set or while the user drags.
        if (videoInfoListener == null || isTrackingTouch) {
            return 0;
        }

        long currentPosition = videoInfoListener.getCurrentPosition();
        if (seekBar != null) {
            setSeekBarProgress(currentPosition);
        }

        currentTimeView.setText(StringUtils.formatTime(currentPosition));
        // The duration is read again on every tick, which also refreshes the total label and the
        // seek bar max.
        setTotalTime(videoInfoListener.getDuration());
        return currentPosition;
    }

    @Override
    public boolean performClick() {
        // A tap toggles the bar and always reports the click as handled.
        if (isControllerVisible) {
            hideController();
        } else {
            showController();
        }
        return true;
    }

    /**
     * 无网提示的点击监听
     *
     * @param listener 监听器
     */
    public void setTipsNoNetListener(ControllerTipsView.OnNoNetClickListener listener) {
        tipsView.setOnNetDisconnectListener(listener);
    }

    // ===========================================================
    // Animation listener
    // ===========================================================

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Only the two slide animations affect isAnimating; any other animation is ignored.
            if (animation.equals(showAnimation) || animation.equals(hideAnimation)) {
                isAnimating = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(showAnimation) || animation.equals(hideAnimation)) {
                // The listener detaches itself from the finished animation.
                animation.setAnimationListener(null);
                isAnimating = false;

                if (animation.equals(hideAnimation)) {
                    //清除动画需要在设为GONE或者INVISIBLE之前，因为动画播放完之后，View依旧处于它进行动画时的最后一刻状态。
                    //要设为不可见，就需要清除动画
                    bottomLayout.clearAnimation();
                    bottomLayout.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    // ===========================================================
    // Other classes
    // ===========================================================

    private static class SignalDelayedHandler extends SignalHandler<SimpleMediaController> {
        public SignalDelayedHandler(SimpleMediaController delegate) {
            super(delegate);
        }

        @Override
        protected void onMessage(SimpleMediaController delegate, Message message) {
            switch (message.what) {
                case 2:
                    if (delegate.isDestroyed) {
                        return;
                    }
                    // When the bar is visible and not being dragged, the real position is used;
                    // otherwise 100 is used, which gives a 900 ms delay.
                    long position = delegate.isControllerVisible && !delegate.isTrackingTouch ? delegate.updateProgress() : 100;
                    // The next tick aims at the next whole-second boundary, clamped to 800–1000
                    // ms: position 12345 gives 1000-345=655, raised to 800; 12900 gives 900; 12000
                    // gives 1000.
                    sendCountedDelayed(obtainMessage(2), Math.min(Math.max(800, 1000 - (position % 1000)), 1000));
                    break;
                case 1:
                    // Handles the delayed hide posted by scheduleHide.
                    delegate.hideController();
                    break;
                case 3:
                    if (delegate.tipsView == null || !delegate.tipsView.isShowing()) return;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Source of the playback position and the duration, both in milliseconds, as formatTime and
     * the per-second seek bar treat them.
     */
    public interface GetVideoInfoListener {

        long getCurrentPosition();

        long getDuration();
    }

    /**
     * Receives user actions from the bar; every call site checks for null, so it may be left
     * unset.
     */
    public interface OnEventListener {

        /**
         * 用户拖拽进度条回调
         * @param progress      当前进度
         * @param isStopTrack   是否停止拖拽
         */
        void onSeek(double progress, boolean isStopTrack);

        void onPlayClick();

        void onNextClick();

        void onToggleScreenClick();
    }
}
