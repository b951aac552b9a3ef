/*
 * A compound view holding one text button that streams a URL through MediaPlayer. The first click
 * creates a player and prepares it asynchronously, and playback starts when preparation ends.
 * Later clicks toggle between pause and resume. Completion, setup errors, setPlayUrl and detaching
 * all go through stopPlay, which releases the player and resets the button. mPlayer and mPrepared
 * together track three states: no player, preparing, and ready.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Player for an audio analysis: a button that plays the url set with setPlayUrl and pauses it
 * again; stopPlay() stops and releases the player.
 */
public class PlayViewLayout extends LinearLayout implements View.OnClickListener {
    private final TextView mButton;
    private String mUrl;
    private MediaPlayer mPlayer;
    /**
     * Set only by the prepared callback; while it is false, clicks on an existing player are
     * ignored, because MediaPlayer cannot be started or paused before it is prepared.
     */
    private boolean mPrepared;

    public PlayViewLayout(Context context) {
        this(context, null);
    }

    public PlayViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButton = new TextView(context);
        mButton.setText("播放");
        mButton.setOnClickListener(this);
        addView(mButton);
    }

    public void setPlayUrl(String url) {
        // Stopping first releases any player bound to the previous URL, so the next click prepares
        // the new one.
        stopPlay();
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        if (mPlayer != null) {
            if (!mPrepared) {
                return;
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mButton.setText("播放");
            } else {
                mPlayer.start();
                mButton.setText("暂停");
            }
            return;
        }
        if (mUrl == null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(mUrl);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.prepareAsync();
            // The label switches at once, before preparation ends, so the button shows the pause
            // text while the audio is buffering.
            mButton.setText("暂停");
        } catch (Exception e) {
            // Any failure during setup releases the partly built player and resets the button, so
            // the next click can start over.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
        mButton.setText("播放");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, so the audio does not keep playing.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
