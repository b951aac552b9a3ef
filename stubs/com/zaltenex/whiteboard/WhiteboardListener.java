// Stand-in for the native whiteboard SDK: the events the live room listens to.
package com.zaltenex.whiteboard;

public interface WhiteboardListener {
    void onGoFrame(String url);

    void onAudioStart();

    void onAudioStop();

    void onAuthChanged(long authMask);

    void onEditText(String frameId, int functionId, String text);

    void onFrameChanged(String frameId);

    void onDrawingChanged(String frameId);

    void onCurrentFrameChanged(String id);

    void onFramesUpdated(int code);

    void onWhiteboardEnableEditDidChange(int enable, int reason);

    void onWhiteboardOpen();

    void onWhiteboardClose();

    void onLoginSuccess(String msg);
}
