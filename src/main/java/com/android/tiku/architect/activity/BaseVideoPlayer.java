/*
 * Base activity that plays a video above content supplied by a subclass and switches between a
 * portrait layout and a fullscreen landscape layout. Orientation follows the gravity sensor, or
 * the accelerometer when there is no gravity sensor, the expand button, the lock button and back
 * presses; orientationMode, fullscreen, needBaseline and expandedByUser carry that state between
 * those callbacks and onConfigurationChanged. The playback position is kept in savedPosition from
 * onPause, from info events and from a periodic handler loop, so that onResume and a network
 * reconnect can seek back to it. Connectivity changes reach the activity through the
 * ReBuildObserver registration made in onCreate and removed in onDestroy.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.VitamioLayout;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.connetion.ConnectivityReceiver;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.utils.connetion.ReBuildObservable;
import com.android.tiku.architect.utils.connetion.ReBuildObserver;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放基类
 */
public abstract class BaseVideoPlayer extends BaseActivity implements
        SensorEventListener,
        MediaController.OnMediaControllerClickListener,
        VitamioLayout.OnSizeChangeListener, ReBuildObserver {

    private LinearLayout rootLayout;
    private VideoView videoView;
    private MediaController mediaController;
    private ImageView videoBg;
    private VitamioLayout videoContainer;
    private CryErrorPage errorPage;

    /**
     * Delay in milliseconds between position snapshots taken by the handler loop started after a
     * network loss.
     */
    private static int retry_delay = 2000;

    /**
     * Built in onCreate as a WeakHandler; onNetStateChanged posts what == 0 to it to start the
     * position-saving loop.
     */
    private Handler handler;
    private SensorManager sensorManager;
    private Sensor gravitySensor;
    private Sensor accelerometerSensor;
    /**
     * Latest x, y, z from the gravity or accelerometer sensor; updateReversedLandscape reads x and y
     * to tell normal from reversed landscape.
     */
    private float[] currentValues;
    /**
     * Sensor x, y, z captured when needBaseline is set; onSensorChanged measures how far the
     * current reading has moved from it.
     */
    private float[] baseValues;

    /**
     * Playback position in milliseconds that onResume and a network reconnect seek back to.
     */
    private int savedPosition;
    private Uri videoUri;
    private int orientationMode;//0:横屏，1：竖屏 4：重力感应 8：反向横屏
    /**
     * Set after each programmatic orientation change, so that the next sensor event becomes the
     * new baseline.
     */
    private boolean needBaseline;//是否需要设置基线
    private boolean orientationLocked;//是否锁定屏幕方向
    private boolean fullscreen;//是否是全屏状态
    private boolean reversedLandscape;
    /**
     * Set when the expand button forces reverse landscape, so that the next landscape
     * configuration keeps the reverse mode whatever the sensor reads; it is cleared there.
     */
    private boolean expandedByUser;//扩展手动控制

    @Override
    public void update(ReBuildObservable ob, Object data) {
        onNetStateChanged(ob, (ConnectivityReceiver.NetState) data);
    }

    /**
     * Subclasses add their own layout with this; it is inflated and attached to rootLayout, after
     * the children already there.
     */
    public void inflateContent(int layout) {
        LayoutInflater.from(this).inflate(layout, rootLayout);
    }

    /**
     * The title is set even when the method then returns early. The old stream is stopped and the
     * background image hidden before the new URI is set, so the loading indicator shows until the
     * player prepares.
     */
    public void playVideo(String url, String title) {
        videoUri = Uri.parse(url);
        mediaController.setVideoTitle(title);
        if (videoUri == null || videoView == null)
            return;

        mediaController.showLoading();
        LogUtils.w("BaseVideoPlayer", "test_6 startPlay  mRlLoadingContainer.visible");
        videoView.stopPlayback();
        videoBg.setVisibility(View.GONE);//获取数据成功,去掉背景图,直接显示加载loading,最后才开始播放

        videoView.setVideoURI(videoUri);
    }

    /**
     * Only fills in the error page's image, text and header; setErrorVisible controls whether it
     * is shown.
     */
    public void showErrorPage(int imgRes, String msg) {
        errorPage.setImageRes(imgRes)
                .setErrorDest(msg)
                .showHeader(true);
    }

    public void setErrorVisible(boolean visible) {
        errorPage.show(visible);
    }

    /**
     * The controller, the size listener and the connectivity observer are wired here. initSensors
     * must run before the first onResume, because onResume and onConfigurationChanged read
     * sensorManager and currentValues.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_video_player);

        rootLayout = (LinearLayout) findViewById(R.id.llyt_root);
        videoView = (VideoView) findViewById(R.id.videoview);
        mediaController = (MediaController) this.findViewById(R.id.media_controller);
        videoBg = (ImageView) this.findViewById(R.id.video_bg);
        videoContainer = (VitamioLayout) findViewById(R.id.video_container);
        errorPage = (CryErrorPage) findViewById(R.id.rlyt_error_pager);
        // The error page's back button closes the activity outright, whatever the orientation.
        errorPage.setOnBackClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                finish();
            }
        });

        handler = new WeakHandler(this);

        videoView.setMediaController(mediaController);
        mediaController.setMcListener(this);

        videoContainer.setMode(VitamioLayout.MODE_PORTRAIT);
        videoContainer.setOnSizeChangeListener(this);
        ConnectivityReceiver.instance().getObservable().addObserver(this);

        keepScreenOn();
        setFullscreenFlag(false);

        initSensors();
        bindPlayerListeners();
    }

    /**
     * Holds the activity weakly, so that pending delayed messages don't keep a finished activity
     * reachable.
     */
    private static class WeakHandler extends Handler {
        WeakReference<BaseVideoPlayer> reference;

        WeakHandler(BaseVideoPlayer activity) {
            this.reference = new WeakReference<>(activity);
        }

        /**
         * For what == 0 it saves the position and re-posts itself every retry_delay ms while the
         * video keeps playing. The loop ends on the first tick that finds the player stopped, or
         * once the activity has been collected.
         */
        @Override
        public void handleMessage(Message msg) {
            BaseVideoPlayer activity = reference.get();
            if (activity == null)
                return;
            if (msg.what == 0 && activity.videoView.isPlaying()) {
                activity.savedPosition = activity.videoView.getCurrentPosition();
                this.sendEmptyMessageDelayed(0, retry_delay);
            }
        }
    }

    /**
     * Sensor registration here is undone in onPause, and the same choice of gravity sensor over
     * accelerometer is made in both places.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();

        if (sensorManager != null) {
            if (gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Seeks to the position saved in onPause, which is 0 on the first resume, then starts playback
     * and shows loading until buffering ends.
     */
    private void resumePlayback() {
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
            if (mediaController != null) {
                mediaController.hideBtnPlayIcon();
                mediaController.showLoading();
            }
        }
    }

    /**
     * Saves the position before the controller pauses, so that resumePlayback restarts from where
     * the user left off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        mediaController.pause();

        if (sensorManager != null) {
            if (gravitySensor != null) {
                sensorManager.unregisterListener(this, gravitySensor);
            } else {
                sensorManager.unregisterListener(this, accelerometerSensor);
            }
        }
    }

    /**
     * Portrait exits fullscreen, and landscape enters it with a reverse-landscape mode when the
     * user expanded or the sensor reports reversed. For example, with expandedByUser false and
     * currentValues x = -9.5, y = 0.4, reversedLandscape is true and the mode becomes
     * REVERSE_LANDSCAPE.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                videoContainer.setMode(VitamioLayout.MODE_PORTRAIT);
                fullscreen = false;
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                videoView.setVideoLayout(1);
                setFullscreenFlag(false);
                mediaController.setBtnExpandCollapseStatus(true);
                if (mediaController.isDurationContainerShow())
                    mediaController.setDurationContainerHide();
                break;

            case Configuration.ORIENTATION_LANDSCAPE://横屏
                videoContainer.setMode(VitamioLayout.MODE_LANDSCAPE);
                fullscreen = true;
                updateReversedLandscape();
                // The user flag is consumed here, so a later sensor-driven rotation to landscape
                // decides from the sensor alone.
                if (!expandedByUser && !reversedLandscape)
                    orientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                else {
                    orientationMode = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;//反向横屏
                    expandedByUser = false;
                }
                videoView.setVideoLayout(3);
                setFullscreenFlag(true);
                mediaController.setBtnExpandCollapseStatus(false);
                if (mediaController.isDurationContainerShow())
                    mediaController.setDurationContainerHide();
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();

        ConnectivityReceiver.instance().getObservable().deleteObserver(this);
    }

    /**
     * Reads the latest sensor values: the result is true when x < 0 and y is non-zero. For
     * example, x = -9.7 with y = 0.2 gives true, x = 9.7 gives false, and x = -9.7 with y exactly
     * 0 gives false.
     */
    private void updateReversedLandscape() {
        if ((currentValues[0] < 0 && currentValues[1] > 0) || (currentValues[0] < 0 && currentValues[1] < 0)) {
            reversedLandscape = true;
        } else {
            reversedLandscape = false;
        }
    }

    /**
     * 设置播放器监听
     */
    private void bindPlayerListeners() {
        // Preparation resets fullscreen to false whatever the current orientation.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                fullscreen = false;

                mediaController.setOnPrepared();
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int status, int extra) {
                savedPosition = videoView.getCurrentPosition();
                switch (status) {
                    // 开始缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mediaController.showLoading();
                        break;
                    // 缓冲结束
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mediaController.hideLoading();
                        break;
                }
                return true;
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            // Stops playback and returns true, so the player treats the error as handled.
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
                if (videoView != null)
                    videoView.stopPlayback();
                return true;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            // On completion a landscape screen returns to portrait with a fresh sensor baseline,
            // and the controller is switched to its paused state.
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    needBaseline = true;
                    orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                if (videoView != null)
                    mediaController.pausePlayer();
            }
        });
    }

    /**
     * 屏幕常亮
     */
    private void keepScreenOn() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化传感器
     */
    private void initSensors() {
        baseValues = new float[3];
        currentValues = new float[3];
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravitySensor == null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 全屏设置
     *
     * @param fullscreen true:全屏，false:非全屏
     */
    private void setFullscreenFlag(boolean fullscreen) {
        // The fullscreen bit is set with OR or cleared with AND NOT, leaving the other window
        // flags alone; setAttributes is needed to apply the change.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * 关闭当前activity
     */
    @Override
    public void onBackClick() {
        //播放器的返回
        if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            needBaseline = true;
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            return;
        }
        videoView.stopPlayback();
        finish();
    }

    /**
     * 切换全屏与竖屏
     */
    @Override
    public void onExpandOrCollapseClick() {
        // Toggles on the fullscreen flag; expanding always requests reverse landscape and marks
        // expandedByUser, so onConfigurationChanged keeps that mode.
        if (fullscreen) {
            if (videoView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                fullscreen = false;
            }
        } else {
            if (videoView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                expandedByUser = true;
                fullscreen = true;
            }
        }
        // A new baseline is taken after either direction, so the sensor must move 8 units again
        // before it can hand rotation back to the system.
        needBaseline = true;
    }

    @Override
    public void onLockScreen(boolean isLocked) {
        orientationLocked = isLocked;
        if (isLocked)
            setRequestedOrientation(orientationMode);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean iScreenHorizontal() {
        return orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    @Override
    public void onSizeChange() {
        videoView.setVideoLayout(3);//全屏切换到普通，不根据播放源进行分辨率初始化
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 传感器状态改变
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == gravitySensor || event.sensor == accelerometerSensor) {
            float[] values = event.values;
            if (needBaseline) {
                baseValues[0] = values[0];
                baseValues[1] = values[1];
                baseValues[2] = values[2];
                needBaseline = false;
            }
            currentValues[0] = values[0];
            currentValues[1] = values[1];
            currentValues[2] = values[2];
            if (!orientationLocked && orientationMode != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                if (Math.abs(baseValues[0] - values[0]) >= 8 || Math.abs(baseValues[1] - values[1]) >= 8 || Math.abs(baseValues[2] - values[2]) >= 8) {//变化不小于8
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            needBaseline = true;
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else
            super.onBackPressed();
    }


    /**
     * A loss (current state disconnected, or history state suspended) during playback saves the
     * position and starts the handler loop. A move from disconnected, suspended or connecting to
     * connected shows a toast and, unless already playing, seeks to savedPosition and restarts the
     * player.
     */
    public void onNetStateChanged(ReBuildObservable ob, ConnectivityReceiver.NetState data) {
        ConnectivityReceiver.NetState netState = data;
        if (netState.mCurrentState.equals(NetUtils.State.DISCONNECTED) || netState.mHistoryState.equals(NetUtils.State.SUSPENDED)) {
            if (videoView.isPlaying()) {
                savedPosition = videoView.getCurrentPosition();
                handler.sendEmptyMessageDelayed(0, retry_delay);
            }

        }
        if ((netState.mHistoryState.equals(NetUtils.State.DISCONNECTED) || netState.mHistoryState.equals(NetUtils.State.SUSPENDED) || netState.mHistoryState.equals(NetUtils.State.CONNECTING)) && netState.mCurrentState.equals(NetUtils.State.CONNECTED)) {
            ToastUtils.showShort(this, getResources().getString(R.string.no_net_please_check_net_connection));

            if (videoView == null || videoView.isPlaying()) {
                return;
            }
            videoView.seekTo(savedPosition);
            videoView.restart();
            if (mediaController != null) {
                mediaController.hideBtnPlayIcon();
                mediaController.showLoading();
            }
        }
    }
}
