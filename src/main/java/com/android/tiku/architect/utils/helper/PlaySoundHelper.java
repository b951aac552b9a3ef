/*
 * Plays audio from a URL through one shared MediaPlayer that is built lazily, and lets callers
 * pause, resume, stop and read progress. playFromWeb makes sure a player exists, resets it, sets
 * the URL and prepares it asynchronously. onPrepared then starts playback, so sound begins without
 * a call to play(). The completion and buffering listeners live in fields and are applied again to
 * every new player, so they outlast stop() and the player rebuilt in onError. onError releases the
 * failed player and retries the URL that playFromWeb stored.
 */
package com.android.tiku.architect.utils.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.io.IOException;

/**
 * 语音播放以及控制的帮助类
 */
public class PlaySoundHelper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Shared instance, built on the first getInstance call and returned by every later call.
     */
    private static PlaySoundHelper mHelper;

    /**
     * URL of the latest playFromWeb call, kept so that onError can prepare it again.
     */
    private String mUrl;
    private MediaPlayer mMediaPlayer;

    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    /**
     * When true, the constructor builds no player, and players come from MediaPlayer.create with
     * the URL instead of new MediaPlayer().
     */
    boolean testCreate = false;

    private PlaySoundHelper() {
        if (!testCreate) {
            setupMediaPlayer(false);
        }
    }

    /**
     * Builds an idle player only when none exists or force is true. It routes the prepared and
     * error callbacks to this object and applies the stored listeners. onError passes true after
     * stop() has nulled the failed player.
     */
    private void setupMediaPlayer(boolean force){
        if(force || mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频类型
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            setOnCompletionListenerInner();
            setOnBufferingUpdateListener();
        }
    }

    /**
     * Wires the player the same way as setupMediaPlayer. MediaPlayer.create, however, already
     * binds the player to the Uri, and playFromWeb resets it right afterwards and sets the same
     * URL again.
     */
    private void createMediaPlayer(Context context, Uri uriFile, boolean force) {
        if (force || mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, uriFile);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频类型
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            setOnCompletionListenerInner();
            setOnBufferingUpdateListener();
        }
    }

    public static PlaySoundHelper getInstance() {
        if (mHelper == null) {
            mHelper = new PlaySoundHelper();
        }
        return mHelper;
    }

    /**
     * reset() puts the player, whatever state it is in, back to idle, which setDataSource needs.
     * prepareAsync returns at once and playback begins in onPrepared. An IOException is only
     * printed, which leaves mUrl set and the player unprepared.
     */
    public void playFromWeb(Context context, String url) {

        if (testCreate) {
            createMediaPlayer(context, Uri.parse(url), false);
            mUrl = url;
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            setupMediaPlayer(false);
            mUrl = url;
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes only when the player is not already playing; after stop() there is no player, so
     * nothing happens.
     */
    public void play() {
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Releases the player and nulls it; the listeners set earlier are kept and set on the next
     * player built.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public boolean isPlaying() {
        return (mMediaPlayer != null && mMediaPlayer.isPlaying());
    }

    /**
     * Takes effect on the current player at once, and is applied to each player built later; null
     * clears it.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
        setOnCompletionListenerInner();
    }

    /**
     * Both branches hand the field to the player, so with no player only the field keeps the
     * listener until one is built.
     */
    private void setOnCompletionListenerInner() {
        if (onCompletionListener != null && mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
        } else if (onCompletionListener == null && mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(null);
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = onBufferingUpdateListener;
        setOnBufferingUpdateListener();
    }

    private void setOnBufferingUpdateListener() {
        if (mOnBufferingUpdateListener != null && mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        } else if (mOnBufferingUpdateListener == null && mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(null);
        }
    }

    /**
     * Gives the position in milliseconds only while playing: a player paused at 30 s reports 0,
     * not 30000.
     */
    public long getCurrentPosition() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0L;
    }

    /**
     * Like getCurrentPosition, this reports 0 whenever the player is paused or absent, even when
     * the duration is known.
     */
    public long getTotalDuration() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Logs the error codes, then stop() releases the failed player before any retry builds a
        // fresh one.
        LogUtils.e(this, "mediaPlayer error, what=" + what + ", extra=" + extra);
        stop();
        // Retries the last URL once; the retry clears it, so an error of the retried player is not
        // retried again until playFromWeb is called anew.
        if(!TextUtils.isEmpty(mUrl)){
            if (testCreate) {
                createMediaPlayer(BaseApplication.getInstance(), Uri.parse(mUrl), true);
            }else {
                setupMediaPlayer(true);
            }
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mUrl);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mUrl = null;
        }

        // Returning false makes MediaPlayer also call the completion listener, but releasing the
        // failed player has cleared it there.
        return false;
    }
}
