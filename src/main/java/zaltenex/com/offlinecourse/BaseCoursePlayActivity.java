/*
 * Hosts a video player screen: a video layout, a video view, a custom media controller, and a
 * PlayController that owns the play queue and reports player and queue events back to this
 * activity. onCreate sets the layout, routes volume keys to the music stream, finds the views and
 * builds the controller, in that order. Landscape turns on fullscreen and portrait turns it off.
 * The back key leaves fullscreen before it closes the screen. Subclasses replace initContentView
 * to pick a layout, and override the fullscreen hooks and player callbacks to add behaviour.
 */
package zaltenex.com.offlinecourse;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.ijk.IPlayEventListener;
import com.android.tiku.architect.common.ui.ijk.VitamioLayout;
import com.android.tiku.architect.common.ui.ijk.widget.SimpleVideoView;
import com.android.tiku.chrp.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 基类，处理各种基本逻辑
 */
public class BaseCoursePlayActivity extends BaseActivity implements IPlayEventListener, PlayController.OnPlayQueueEvent,
                                                                          SimpleMediaController.GetVideoInfoListener,
                                                                          SimpleMediaController.OnEventListener {
    /**
     * Tracks whether the fullscreen layout is active; the toggle button and the back key read it
     * to choose a direction.
     */
    private boolean isFullScreen = false;

    /* views */
    protected VitamioLayout videoLayout;
    protected SimpleVideoView videoView;
    protected SimpleMediaController mediaController;

    protected PlayController playController;

    protected int screenWidth;
    protected int screenHeight;

    /**
     * Watches the system auto-rotate setting: a self-triggered change requests sensor-driven
     * orientation, any other change requests the user's preferred orientation. Its Handler is
     * created while the activity is built, so callbacks arrive on that thread.
     */
    private ContentObserver orientationObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            if (selfChange) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    };

    /**----------------Activity lifecycle--------------**/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set in initContentView, which runs before initViews; every findViewById in
        // initViews depends on that order.
        super.onCreate(savedInstanceState);

        initContentView();
        // Volume keys then change the music stream, which is the stream video playback uses,
        // rather than the ringer.
        setupAudio();

        initViews();

        // 自己实现的播放队列
        playController = new PlayController(videoView);
        playController.setPlayEventListener(this);
        playController.setQueueListener(this);

        // screen orientation
        getContentResolver().registerContentObserver(Settings.System
                .getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, orientationObserver);

        // The controller starts hidden, before anything is playing.
        mediaController.hideController();
    }


    protected void initContentView() {
        setContentView(R.layout.act_offline_course_detail);
    }

    private void setupAudio() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * video相关view初始化
     */
    private void initViews () {
        videoLayout = (VitamioLayout) findViewById(R.id.video_view);
        videoView = (SimpleVideoView) findViewById(R.id.surface_videoView);
        mediaController = (SimpleMediaController) findViewById(R.id.media_controller);
        mediaController.setOnEventListener(this);
        mediaController.setGetVideoInfoListener(this);

        ScreenTool screenTool = ScreenTool.getInstance(this);
        screenWidth = screenTool.width;
        // Height is derived from width at a 16:9 ratio with integer division, e.g. width 1080
        // gives 1080*9/16 = 607.
        screenHeight = screenWidth * 9 / 16;

        // Matches the portrait mode that onConfigurationChanged restores on exit from fullscreen.
        videoLayout.setMode(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(orientationObserver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape means fullscreen: window flag, layout mode 0, video layout 3, and the subclass
        // onEnterFullScreen hook. Portrait reverses all of it and calls onExitFullScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreenFlag(true);
            isFullScreen = true;

            videoLayout.setMode(0);
            videoView.setVideoLayout(3);
            onEnterFullScreen();
        } else {
            setFullScreenFlag(false);
            isFullScreen = false;

            videoLayout.setMode(1);
            videoView.setVideoLayout(1);

            onExitFullScreen();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and keeps the other window flags. The attributes
     * must be written back with setAttributes before the change takes effect.
     */
    private void setFullScreenFlag(boolean isFullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isFullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    // play / pause video
    @Override
    public void onPlayClick() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // Reads isPlaying again after the call, so the button shows the player's actual state
        // rather than the state that was requested.
        mediaController.updatePlayButton(videoView.isPlaying());
    }

    // switch portrait / landscape
    @Override
    public void onToggleScreenClick() {
        // Only requests the new orientation and flips the flag at once. The layout itself changes
        // in onConfigurationChanged when the new orientation arrives. A fixed request stays in
        // force until the auto-rotate observer requests another one.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
        }
    }

    @Override
    public void onNextClick() {
    }

    @Override
    public void onSeek(double percent, boolean isSeekFromUser) {
        // Converts a fraction into a position, e.g. percent 0.25 with duration 200000 gives
        // seekTo(50000). The cast truncates toward zero.
        videoView.seekTo((long) (videoView.getDuration() * percent));
        // A seek made by the user on a paused video also resumes playback and schedules the
        // controller to hide. Seeks from code leave the play state alone.
        if (isSeekFromUser && !videoView.isPlaying()) {
            videoView.start();
            mediaController.updatePlayButton(true);
            mediaController.scheduleHide();
        }
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in fullscreen it goes back to portrait, otherwise it closes the
        // activity. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                onToggleScreenClick();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**-----------------sublass call---------------**/
    protected void onEnterFullScreen() {
        //NO_OP
    }

    protected void onExitFullScreen() {
        //NO_OP
    }


    /**-----------Implement IMediaPlayer Listener interfaces--------------**/
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // On each newly prepared item the controller is reset, given the player's duration, set
        // back to zero progress and told to start sending progress updates.
        mediaController.resetState();
        mediaController.setTotalTime(iMediaPlayer.getDuration());
        mediaController.setPlayProgress(0);
        mediaController.updatePlayButton(videoView.isPlaying());
        mediaController.sendProgressUpdate();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    /**-----------Implements OnPlayQueueEvent interface--------------**/
    @Override
    public void onUrlEmpty() {

    }

    @Override
    public void onItemPlayed(PlayItem item, int index) {

    }

    @Override
    public void onMediaPlay() {
        // The three queue callbacks keep the play button in step with playback when the
        // PlayController starts, pauses or stops a video.
        mediaController.updatePlayButton(true);
    }

    @Override
    public void onMediaPause() {
        mediaController.updatePlayButton(false);
    }

    @Override
    public void onMediaStop() {
        mediaController.updatePlayButton(false);
    }

}
