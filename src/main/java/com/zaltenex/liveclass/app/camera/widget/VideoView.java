/*
 * Tracks which stream this FrameLayout plays, keyed by a stream id plus a context value, and
 * whether video is showing. Every real change of that flag reaches the single Callback.
 */
package com.zaltenex.liveclass.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.mobile.Constant;

/**
 * Plays one stream of the room's media (a camera, a shared desktop or a whiteboard video) into this
 * view. Frames come from the media SDK; until one arrives the view has no video.
 */
public class VideoView extends FrameLayout {

    public interface Callback {
        void onVideoChanged(boolean hasVideo);
    }

    private Callback callback;
    private Constant.ScaleMode scaleMode = Constant.ScaleMode.AspectFit;
    private long streamId;
    private long streamContext;
    private boolean hasVideo;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(Constant.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts the stream of the given id (with its session or position); a new stream starts without video. */
    public void play(long streamId, long streamContext) {
        // Only a change of either value restarts. Calling play(5, 1) twice keeps the stream, while
        // a later play(5, 2) calls stop, which reports the loss of any video, and then stores 5
        // and 2.
        if (this.streamId != streamId || this.streamContext != streamContext) {
            stop();
            this.streamId = streamId;
            this.streamContext = streamContext;
        }
    }

    public void stop() {
        streamId = 0;
        streamContext = 0;
        setHasVideo(false);
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    private void setHasVideo(boolean hasVideo) {
        // The callback fires only on a real change, so repeated stops report false once. A
        // callback set later is not told the current state.
        if (this.hasVideo != hasVideo) {
            this.hasVideo = hasVideo;
            if (callback != null) {
                callback.onVideoChanged(hasVideo);
            }
        }
    }
}
