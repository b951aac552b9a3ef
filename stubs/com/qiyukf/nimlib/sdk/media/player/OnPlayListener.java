// Stand-in for the unserved Qiyu customer-service SDK: events of an AudioPlayer.
package com.qiyukf.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    /** Stopped, or played to the end. */
    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
