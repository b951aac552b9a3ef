/*
 * Callback contract for player events: play, pause and stop, the IMediaPlayer completion, error,
 * info, buffering, prepared and seek-complete callbacks, and a signal for an empty source URL.
 */
package com.android.tiku.architect.common.ui.ijk;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayEventListener {
    void onMediaPlay();

    void onMediaPause();

    void onCompletion(IMediaPlayer mp);

    boolean onError(IMediaPlayer mp, int what, int extra);

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    void onPrepared(IMediaPlayer mp);

    void onSeekComplete(IMediaPlayer mp);

    void onMediaStop();

    void onUrlEmpty();
}
