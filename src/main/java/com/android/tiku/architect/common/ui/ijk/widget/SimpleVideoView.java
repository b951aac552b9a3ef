/*
 * Turns a path into a Uri for VideoView and wraps each IPlayEventListener method around the
 * matching VideoView listener slot, while the start, pause and stopPlayback overrides add
 * onMediaPlay, onMediaPause and onMediaStop after the parent has acted. The one listener field
 * serves both paths, so a listener set here receives player events and control events alike.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.tiku.architect.common.ui.ijk.IPlayEventListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A VideoView that plays a path or url and tells one IPlayEventListener everything: the player's
 * events and its own start, pause and stop.
 */
public class SimpleVideoView extends VideoView {
    private IPlayEventListener listener;

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        // A null or empty path only calls onUrlEmpty; the video already set stays as it was.
        if (path == null || path.length() == 0) {
            if (listener != null) {
                listener.onUrlEmpty();
            }
            return;
        }
        setVideoURI(Uri.parse(path));
    }

    /**
     * l must not be null, since the wrappers call it without a check; each call replaces all six
     * VideoView listeners.
     */
    public void setPlayEventListener(final IPlayEventListener l) {
        listener = l;
        setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                l.onPrepared(mp);
            }
        });
        setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                l.onCompletion(mp);
            }
        });
        setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // The listener's answer is passed back, so it decides whether the error counts as
                // handled.
                return l.onError(mp, what, extra);
            }
        });
        setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return l.onInfo(mp, what, extra);
            }
        });
        setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                l.onBufferingUpdate(mp, percent);
            }
        });
        setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                l.onSeekComplete(mp);
            }
        });
    }

    @Override
    public void start() {
        super.start();
        // Sent even when VideoView only recorded the wish to play because the video was not yet
        // prepared.
        if (listener != null) {
            listener.onMediaPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onMediaPause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (listener != null) {
            listener.onMediaStop();
        }
    }
}
