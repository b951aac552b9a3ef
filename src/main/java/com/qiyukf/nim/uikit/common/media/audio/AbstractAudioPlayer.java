/*
 * Wraps a media player in a small state machine (idle, started, prepared) and keeps a list of
 * start and stop listeners. play checks the path and stops whatever is playing; if that was the
 * same audio it returns false, so a second call acts as a toggle. Otherwise it builds a fresh
 * player, lets the subclass set it up through onStartPlay, and posts a delayed runnable that
 * starts playback at the chosen position. The inner AudioPlayListener handles player callbacks
 * only while its player is still the current one, moving to prepared, applying a pending seek, or
 * releasing and notifying on interrupt or error. Every add, remove and notify locks on the
 * listener list itself.
 */
package com.qiyukf.nim.uikit.common.media.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.qiyukf.basesdk.log.LogUtils;
import com.qiyukf.nimlib.sdk.media.player.AudioPlayer;
import com.qiyukf.nimlib.sdk.media.player.OnPlayListener;
import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于NIM的音频播放器, 封装相关操作.
 *
 */
public abstract class AbstractAudioPlayer<T> {

    /**
     * Receives the audio that began or ended; onStart is sent from play, onStop from stop,
     * onInterrupt and onError.
     */
    public interface AudioStateListener {
        void onStop(AudioModel audio);

        void onStart(AudioModel audio);
    }

    private static final String TAG = "AudioRecorder";

    /**
     * isPlaying counts both STARTED and PREPARED as playing, so stop has to handle each of them
     * separately.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_PREPARED = 2;

    /**
     * Shared by registration and every notification path; each one synchronizes on this list
     * before touching it.
     */
    protected final List<AudioStateListener> listeners = new ArrayList<>();

    // play control
    protected AudioPlayer player; // 播放控件
    public AudioModel currentAudio; // 等待播放的录音文件
    private int playState; // 播放状态

    /**
     * Written by play only when its flag argument is true; resume seeks back to this value.
     */
    private int savedPosition; // 播放开始时的进度恢复值
    /**
     * Kept so onPrepared can apply the seek once the restarted player reports that it is ready.
     */
    protected long seekPosition; // 播放进度设置
    /**
     * The start position last requested; progressRunnable starts from it, and restart returns
     * false when it is already 0.
     */
    private int position; // 当前播放位置

    /**
     * Set by seekTo while playing and cleared by the next onPrepared of the current player, which
     * then seeks to seekPosition.
     */
    protected boolean seekPending = false; // seek操作标记

    protected Context context;

    // end tip player
    private MediaPlayer endTipPlayer = null; // 尾音播放

    private boolean endTipEnabled = false; // 尾音开关

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the player must be
     * created on a thread that has one.
     */
    protected Handler handler = new Handler(); // 推进音频条


    //  播放进度控制
    Runnable progressRunnable = new Runnable() {

        // Fires after play's delay; the null check covers a player dropped by onInterrupt or
        // onError, neither of which removes this callback.
        @Override
        public void run() {
            if (player == null) {
                LogUtils.log(TAG, "playRunnable run when currentAudioPlayer == null");
                return;
            }

            player.start(position); // 推进播放进度
        }
    };

    /**
     * The end tip is on for every instance, so playEndTip always plays once called.
     */
    public AbstractAudioPlayer(Context context) {
        this.context = context;
        this.endTipEnabled = true; // use end tip
    }

    protected abstract void onStartPlay(AudioModel audio);

    /**
     * While playing, pos goes into seekPosition and the player restarts at pos;
     * when not playing, only position changes, and it takes savedPosition, not pos.
     */
    private void seekTo(int pos) {
        if (player.isPlaying()) {

            seekPosition = pos;
            // player.start(pos) restarts playback, and the flag makes the following onPrepared
            // seek to the same pos.
            seekPending = true; // 设置seek标志

            position = pos;
            player.start(pos); // 开始seek
        } else {
            // 未播放直接设置位置
            position = savedPosition;
        }
    }

    // 尾音
    public final void playEndTip() {
        if (endTipEnabled) {
            // Each call creates a new MediaPlayer from the raw resource; the completion listener
            // releases it and clears the field.
            endTipPlayer = MediaPlayer.create(context, R.raw.ysf_audio_end_tip);
            endTipPlayer.setLooping(false);
            endTipPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            endTipPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    endTipPlayer.release();
                    endTipPlayer = null;
                }
            });
            endTipPlayer.start();
        }
    }

    public final void addListener(AudioStateListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    /**
     * Returns true only when a new playback was scheduled. It returns false for an empty path, or
     * when the call only stopped the same audio that was already playing. For example, play(a,
     * 3000, true, 500) sets savedPosition and position to 3000 and starts the player after a 500
     * ms delay; with flag false, savedPosition keeps its old value.
     */
    protected final boolean play(AudioModel audio, int pos, boolean flag, long timestamp) {
        String path = audio.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (isPlaying()) { // 如果正在播放
            stop(); // 停止播放
            // currentAudio still holds the previous audio here, because stop does not clear it.
            if (currentAudio.isSameAudio(audio)) {
                // 如果是停止同一条则只停止不开始
                return false;
            }
        }

        // try start new audio
        playState = STATE_IDLE;
        currentAudio = audio;
        // A new player per call; AudioPlayListener compares against this reference so callbacks
        // from older players are ignored.
        player = new AudioPlayer(context);
        player.setDataSource(path);

        // 子类实现
        onStartPlay(currentAudio);

        // 设置进度
        if (flag) {
            savedPosition = pos;
        }
        position = pos; // 设置开始位置
        // Playback only begins when the runnable fires, but the state is already STARTED. A stop
        // before then removes the pending runnable and releases the player.
        handler.postDelayed(progressRunnable, timestamp);
        playState = STATE_STARTED;

        // Listeners receive this snapshot even if a listener starts another audio during the loop.
        final AudioModel playAudio = currentAudio;
        synchronized (listeners) {
            for (AudioStateListener l : listeners) {
                l.onStart(playAudio);
            }
        }
        return true;
    }

    public final int getPosition() {
        return position;
    }

    public final void removeListener(AudioStateListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    public final void notifyStopped(final AudioModel audio) {
        synchronized (listeners) {
            for (AudioStateListener l : listeners) {
                l.onStop(audio);
            }
        }
    }

    /**
     * Detaches the callback and drops the reference, so isCurrentPlayer turns false for any late
     * callbacks from this player.
     */
    public final void releasePlayer() {
        player.setOnPlayListener(null);
        player = null;
        playState = STATE_IDLE;
    }

    public final boolean isPlaying() {
        return player != null && (playState == STATE_PREPARED || playState == STATE_STARTED);
    }

    /**
     * In PREPARED only player.stop() is called, and the player reference and state stay as they
     * are. In STARTED the pending start is cancelled, the player released and listeners told. IDLE
     * does nothing.
     */
    public void stop() {
        if (playState == STATE_PREPARED) { // 如果是准备状态
            player.stop(); // 停止
        } else {
            if (playState == STATE_STARTED) { // 如果开始了
                handler.removeCallbacks(progressRunnable);
                releasePlayer();
                notifyStopped(currentAudio);
            }
        }
    }

    /**
     * Returns false when nothing is playing or position is already 0; otherwise it seeks to the
     * start.
     */
    public final boolean restart() {
        if (!isPlaying()) { // 如果未播放
            return false;
        }
        if (position == 0) {
            return false;
        }

        // 设置为0秒
        seekTo(0);

        return true;
    }

    /**
     * Seeks back to the position recorded by play, but only while playing and only when it differs
     * from the current position.
     */
    public final boolean resume() {
        if (!isPlaying()) {
            return false;
        }

        if (savedPosition == position) { // 如果相同不处理
            return false;
        }

        seekTo(savedPosition);
        return true;
    }

    protected final void notifyProgress() {
        synchronized (listeners) {
            for (AudioStateListener l : listeners) {
            }
        }
    }

    /**
     * audio play listener
     */
    public class AudioPlayListener implements OnPlayListener {

        protected AudioPlayer player;

        public AudioPlayListener(AudioPlayer player, AudioModel audio) {
            this.player = player;
        }

        /**
         * After releasePlayer or a newer play call the outer field no longer matches, so every
         * callback below returns early.
         */
        protected final boolean isCurrentPlayer() {
            return AbstractAudioPlayer.this.player == player;
        }

        @Override
        public void onPrepared() {
            if (!isCurrentPlayer()) {
                return;
            }

            // Marks readiness; isPlaying stays true, and stop now takes its prepared branch.
            playState = STATE_PREPARED; // 已准备状态

            // Applies a seek requested by seekTo before this preparation finished, then clears the
            // flag so it is not repeated.
            if (seekPending) { // seek 操作
                seekPending = false; // 取消seek
                player.seekTo((int) seekPosition);
            }
        }

        @Override
        public void onInterrupt() {
            if (!isCurrentPlayer()) {
                return;
            }
            // Releasing first makes any later callback from this player fail the current-player
            // check.
            releasePlayer();
            notifyStopped(currentAudio);
        }

        @Override
        public void onError(String error) {
            if (!isCurrentPlayer()) {
                return;
            }
            releasePlayer();
            notifyStopped(currentAudio);
        }

        @Override
        public void onPlaying(long curPosition) {
            if (!isCurrentPlayer()) {
                return;
            }

            // 更新进度
            notifyProgress();
        }
    }
}
