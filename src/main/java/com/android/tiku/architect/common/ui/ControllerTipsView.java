/*
 * Shows one tip panel at a time over a player: a readout for adjusting progress, brightness or
 * volume, a loading percentage, or a no-network panel, plus a download badge that hides itself.
 * setMode makes the panel for a mode visible and records the mode. The update methods write only
 * while that mode is current. hide() hides the current panel and returns to MODE_INIT. The
 * download badge runs apart from the modes on a Handler timer. Taps on the no-network panel and
 * its back icon go to an OnNoNetClickListener.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.utils.DateUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

public class ControllerTipsView extends RelativeLayout implements View.OnClickListener {
    /**
     * 初始状态
     */
    public static final int MODE_INIT = 0;
    /**
     * 调整播放进度
     */
    public static final int MODE_ADJUST_PROGRESS = 1;
    /**
     * 调整亮度
     */
    public static final int MODE_ADJUST_BRIGHTNESS = 2;
    /**
     * 调整音量
     */
    public static final int MODE_ADJUST_VOLUME = 3;
    /**
     * 下载
     */
    public static final int MODE_DOWNLOAD = 4;
    /**
     * 加载中
     */
    public static final int MODE_LOADING = 5;
    /**
     * 暂停
     */
    public static final int MODE_PAUSE = 6;
    /**
     * 网络不可用
     */
    public static final int MODE_NET_DISCONNECT = 7;
    /**
     * 操作时会显示顶部信息
     */
    private RelativeLayout mRlytAdjust;
    private ImageView mIvAdjust;
    private TextView mTvAdjust;
    /**
     * 下载
     */
    private ImageView mIvDownload;
    /**
     * 加载中
     */
    private LinearLayout mLlytLoading;
    private ProgressBar mPbarLoading;
    private TextView mTvLoading;
    /**
     * 无网络
     */
    private RelativeLayout mRlytNoNet;
    private ImageView mIvBack;

    /**
     * Current tip mode. setMode stores it, reset returns it to MODE_INIT, and every update method
     * compares against it before writing.
     */
    private int mMode;
    /**
     * Set true by setMode for the loading, no-network, pause and adjust modes, and false only by
     * hide(); the download badge never changes it.
     */
    private boolean showing;
    private OnNoNetClickListener mOnNoNetClickListener;
    private final int MSG_DISMISS = 0;

    /**
     * Uses the looper of the thread that builds the view; its only message hides the download
     * badge.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    resetDownload();
                    break;
            }
        }
    };


    public ControllerTipsView(Context context) {
        super(context);
        initContentView(context);
    }

    public ControllerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    public ControllerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }


    /**
     * With attachToRoot true, the inflated views become children of this view.
     */
    private void initContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_media_controller_tips, this, true);
    }

    /**
     * Called by the framework once this view has been inflated from XML; all setters and update
     * methods below rely on the views looked up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化View
        mLlytLoading = (LinearLayout) findViewById(R.id.llyt_loading);
        mPbarLoading = (ProgressBar) findViewById(R.id.pBar_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_progress);
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mRlytAdjust = (RelativeLayout) findViewById(R.id.rlyt_adjust);
        mIvAdjust = (ImageView) findViewById(R.id.iv_video_adjust);
        mTvAdjust = (TextView) findViewById(R.id.tv_video_adjust);
        mRlytNoNet = (RelativeLayout) findViewById(R.id.rlyt_net_disconnect);
        mIvBack = (ImageView) findViewById(R.id.iv_no_net_back);

        // A tap anywhere on the no-network panel counts as retry; the back icon gets its own
        // listener so onClick can tell the two apart.
        mRlytNoNet.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    /**
     * Hides only the panel for the current mode; a visible download badge keeps its own timer.
     */
    public void hide() {
        reset();
        showing = false;
    }

    public void setOnNetDisconnectListener(OnNoNetClickListener listener) {
        this.mOnNoNetClickListener = listener;
    }

    public void adjustProgress(long newPosition, long duration) {
        // Ignored unless setMode(MODE_ADJUST_PROGRESS) came first; the same guard in the other
        // update methods keeps a late call from writing into another mode's panel.
        if (mMode != MODE_ADJUST_PROGRESS) return;
        mIvAdjust.setImageResource(0);
        // Both values are formatted by DateUtils.generateTime and joined with File.separator,
        // which is "/" on Android.
        String time = DateUtils.generateTime(newPosition) + File.separator + DateUtils.generateTime(duration);
        mTvAdjust.setText(time);
    }

    public void adjustBrightness(int brightness) {
        if (mMode != MODE_ADJUST_BRIGHTNESS) return;
        mIvAdjust.setImageResource(0);
        // For example, brightness 60 shows "60%"; there is no range check, so the caller supplies
        // the percent.
        mTvAdjust.setText(String.valueOf(brightness) + "%");
    }

    public void adjustVolume(int volume) {
        if (mMode != MODE_ADJUST_VOLUME) return;
        mIvAdjust.setImageResource(0);
        mTvAdjust.setText(String.valueOf(volume) + "%");
    }

    public void setDownloadTips(int tipsId) {
        mIvDownload.setVisibility(View.VISIBLE);
        mIvDownload.setImageResource(tipsId);
        // Removing the pending dismiss first restarts the timer, so the badge stays until 1500 ms
        // after the latest call.
        mHandler.removeMessages(MSG_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 1500);
    }

    public void setLoading(int buffer) {
        if (mMode != MODE_LOADING) return;
        // A buffer of 45 shows "45%".
        mTvLoading.setText(String.valueOf(buffer) + "%");
    }

    public void setInitializing() {
        if (mMode != MODE_LOADING) return;
        mTvLoading.setText("初始化播放器");
    }

    public void setMode(int newMode) {
        // Asking for the current mode again changes nothing, so repeated calls don't redo
        // visibility.
        if (newMode == mMode) return;
        // Once mMode holds a value above MODE_NET_DISCONNECT, every later mode change is ignored.
        if (mMode > MODE_NET_DISCONNECT) return;
        // MODE_INIT, MODE_DOWNLOAD and unknown values change no view but are still recorded below;
        // setMode never hides a panel, only hide() does.
        switch (newMode) {
            case MODE_LOADING:
                mLlytLoading.setVisibility(View.VISIBLE);
                showing = true;
                break;
            case MODE_NET_DISCONNECT:
                showTipsNetDisconnect();
                showing = true;
                break;
            // Pause shows no panel of its own here; it only marks the view as showing.
            case MODE_PAUSE:
                showing = true;
                break;
            case MODE_ADJUST_BRIGHTNESS:
            case MODE_ADJUST_PROGRESS:
            case MODE_ADJUST_VOLUME:
                mRlytAdjust.setVisibility(View.VISIBLE);
                showing = true;
                break;
        }
        mMode = newMode;
    }

    private void showTipsNetDisconnect() {
        mRlytNoNet.setVisibility(View.VISIBLE);
    }

    private void reset() {
        // Pause and init modes have no panel to hide here.
        switch (mMode) {
            case MODE_LOADING:
                resetLoading();
                break;
            case MODE_NET_DISCONNECT:
                resetNetDisconnect();
                break;
            case MODE_ADJUST_PROGRESS:
            case MODE_ADJUST_BRIGHTNESS:
            case MODE_ADJUST_VOLUME:
                resetAdjust();
                break;
        }
        mMode = MODE_INIT;
    }

    private void resetNetDisconnect() {
        mRlytNoNet.setVisibility(View.GONE);
    }

    private void resetAdjust() {
        mRlytAdjust.setVisibility(View.GONE);
        // Clearing the image and text means the panel starts empty the next time an adjust mode
        // shows it.
        mIvAdjust.setImageDrawable(null);
        mTvAdjust.setText("");
    }

    private void resetDownload() {
        mIvDownload.setVisibility(View.GONE);
        mIvDownload.setImageDrawable(null);
    }

    private void resetLoading() {
        mLlytLoading.setVisibility(View.GONE);
        mTvLoading.setText("");
    }


    public boolean isShowing() {
        return showing;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick is called first, then the click is routed by the id of the tapped view.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlyt_net_disconnect:
                // With no listener set, the tap is ignored.
                if (mOnNoNetClickListener != null)
                    mOnNoNetClickListener.onRetryClick(v);
                break;
            case R.id.iv_no_net_back:
                if (mOnNoNetClickListener != null)
                    mOnNoNetClickListener.onBackClick(v);
                break;
        }
    }

    /**
     * Receives taps from the no-network panel: retry for the panel itself, back for its back icon.
     */
    public interface OnNoNetClickListener {
        void onRetryClick(View v);

        void onBackClick(View v);
    }
}
