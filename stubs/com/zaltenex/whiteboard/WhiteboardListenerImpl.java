// Stand-in for the native whiteboard SDK: a listener that ignores every event.
package com.zaltenex.whiteboard;

public class WhiteboardListenerImpl implements WhiteboardListener {
    public void onGoFrame(String url) {
    }

    public void onAudioStart() {
    }

    public void onAudioStop() {
    }

    public void onAuthChanged(long authMask) {
    }

    public void onEditText(String frameId, int functionId, String text) {
    }

    public void onFrameChanged(String frameId) {
    }

    public void onDrawingChanged(String frameId) {
    }

    public void onCurrentFrameChanged(String id) {
    }

    public void onFramesUpdated(int code) {
    }

    public void onWhiteboardEnableEditDidChange(int enable, int reason) {
    }

    public void onWhiteboardOpen() {
    }

    public void onWhiteboardClose() {
    }

    public void onLoginSuccess(String msg) {
    }
}
