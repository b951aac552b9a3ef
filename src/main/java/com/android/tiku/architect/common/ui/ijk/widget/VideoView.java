/*
 * Keeps at most one MediaPlayer, created by open() only once both a uri and a live surface exist,
 * so a uri set before the surface is ready is opened from surfaceCreated. Calls made before the
 * player is prepared are stored instead, start as startWhenPrepared and seekTo as
 * seekWhenPrepared, and both are applied in onPrepared. When the surface goes away the position is
 * saved and the player released, and a new surface reopens the video there. Listeners never see
 * the platform player, only the mediaPlayer adapter, whose start and getDuration come back to this
 * view.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a video on its surface with the platform's media player, giving the player's events to
 * IMediaPlayer listeners, its state to a MediaController and its position to a TimeKeeper.
 * setVideoLayout: 0 the video's own size, 1 fitted inside, 2 stretched, 3 filling (cropped).
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl, SurfaceHolder.Callback {
    /**
     * Null until open() runs with a uri and a surface, and null again after release().
     */
    private MediaPlayer player;
    private Uri uri;
    private SurfaceHolder holder;
    /**
     * True only from onPrepared until release(); every method that touches player checks it first.
     */
    private boolean prepared;
    /**
     * Whether playback is wanted: set by start and restart, cleared by pause, stopPlayback,
     * completion and errors, and kept across loss of the surface.
     */
    private boolean startWhenPrepared;
    /**
     * Pending position in milliseconds, applied in onPrepared when above 0 and reported by
     * getCurrentPosition while unprepared.
     */
    private long seekWhenPrepared;
    private int bufferPercentage;
    /**
     * 0 until prepared, which makes onMeasure keep the sizes its specs give.
     */
    private int videoWidth, videoHeight;
    /**
     * Default is fitted inside the view.
     */
    private int layoutMode = 1;
    private MediaController mediaController;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnSeekCompleteListener onSeekComplete;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdate;

    /** The player as the listeners see it. */
    protected final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public void start() {
            VideoView.this.start();
        }

        @Override
        public long getDuration() {
            return VideoView.this.getDuration();
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new video starts from 0, not from the old video's position.
        seekWhenPrepared = 0;
        // Does nothing while there is no surface; surfaceCreated opens the video later.
        open();
        requestLayout();
    }

    public void setVideoLayout(int mode) {
        layoutMode = mode;
        requestLayout();
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        // Links both ways so the controller drives this view through MediaPlayerControl.
        controller.setMediaPlayer(this);
    }

    public void setTimeKeeper(TimeKeeper timeKeeper) {
        timeKeeper.setOnVideoEvent(new TimeKeeper.OnVideoEvent() {
            @Override
            public long getCurrentPosition() {
                // Before preparation this is the pending seek position, so the time keeper sees
                // where playback will begin.
                return VideoView.this.getCurrentPosition();
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    private void open() {
        if (uri == null || holder == null) {
            return;
        }
        // Drops any earlier player so only one ever draws on the surface.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Order matters: size and layout first, then the pending seek, then the listener,
                // and playback last, so the listener sees a prepared, correctly sized video before
                // it plays.
                prepared = true;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                requestLayout();
                if (seekWhenPrepared > 0) {
                    mp.seekTo((int) seekWhenPrepared);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(mediaPlayer);
                }
                if (startWhenPrepared) {
                    VideoView.this.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startWhenPrepared = false;
                if (onCompletion != null) {
                    onCompletion.onCompletion(mediaPlayer);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                startWhenPrepared = false;
                // With no listener this returns false, and the platform player then reports
                // completion as well.
                return onError != null && onError.onError(mediaPlayer, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(mediaPlayer, what, extra);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(mediaPlayer);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Kept so getBufferPercentage can answer without touching the player.
                bufferPercentage = percent;
                if (onBufferingUpdate != null) {
                    onBufferingUpdate.onBufferingUpdate(mediaPlayer, percent);
                }
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.setDisplay(holder);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared so no method touches a released player.
        prepared = false;
        bufferPercentage = 0;
    }

    /** Plays the current video again from its start. */
    public void restart() {
        // Opens a fresh player from 0 and plays it as soon as it is prepared; without a surface
        // this waits for surfaceCreated.
        seekWhenPrepared = 0;
        startWhenPrepared = true;
        open();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        // The uri is kept, so a new surface opens the video again without playing it.
        release();
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        }
        // Set even when unprepared, so playback then begins in onPrepared.
        startWhenPrepared = true;
    }

    @Override
    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        // Cleared even when unprepared, which cancels a pending start.
        startWhenPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        // -1 until the video is prepared.
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : (int) seekWhenPrepared;
    }

    @Override
    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        } else {
            // Stored until preparation; a later seek replaces an earlier one.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the video size under an UNSPECIFIED spec and the spec size
        // otherwise.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && layoutMode != 2) {
            // Mode 0 keeps scale 1, mode 3 takes the larger ratio and overflows one side, any
            // other value takes the smaller and fits; for a 1000x600 view and a 1920x1080 video,
            // fitting gives 1000x563 and filling 1067x600, while mode 2 keeps 1000x600.
            float scale = layoutMode == 0 ? 1f : layoutMode == 3
                    ? Math.max(width / (float) videoWidth, height / (float) videoHeight)
                    : Math.min(width / (float) videoWidth, height / (float) videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // Saved and put back so the position kept by surfaceDestroyed survives reopening.
        long position = seekWhenPrepared;
        if (player == null) {
            open();
        } else {
            // A player that is still alive just moves to the new surface.
            player.setDisplay(holder);
        }
        seekWhenPrepared = position;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            // Read while still prepared, so the video resumes here when a surface returns;
            // startWhenPrepared is left as it was, so a playing video also resumes playing.
            seekWhenPrepared = getCurrentPosition();
            release();
        }
    }
}
