// Stand-in for the native whiteboard SDK: no drawing engine here; it keeps the logged-in state,
// the drawing settings and the permission mask, and has no frames to show.
package com.zaltenex.whiteboard;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardService {
    public interface ProtocolSender {
        void send(byte[] bytes);
    }

    private final List<WhiteboardListener> listeners = new ArrayList<>();
    private ProtocolSender protocolSender;
    private boolean loggedIn;
    private long auth;

    public void init(IDownloader downloader, String dir) {
    }

    private String basePath = "";

    /** The small class's form: its folders, the classroom's native handle and the user. */
    public void init(String basePath, String cachePath, long classroomService, long uid) {
        this.basePath = basePath;
    }

    public void login() {
        loggedIn = true;
    }

    /** Without the SDK no teacher is on the board. */
    public long getTeacherUid() {
        return 0;
    }

    public String getAudioPlayPath() {
        return basePath + "/audio_play.png";
    }

    public String getAudioPausePath() {
        return basePath + "/audio_pause.png";
    }

    public String getVideoPath() {
        return basePath + "/video.png";
    }

    public void uninit() {
        listeners.clear();
        protocolSender = null;
    }

    public void setWhiteboardView(com.zaltenex.glove.GloveView view, com.zaltenex.glove.GloveSubView subView) {
    }

    public void setProtocolSender(ProtocolSender sender) {
        this.protocolSender = sender;
    }

    public void addListener(WhiteboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WhiteboardListener listener) {
        listeners.remove(listener);
    }

    public void setBackgroundColor(int color) {
    }

    public void setTouchMode(int mode) {
    }

    public void setDrawingType(int type) {
    }

    public void login(long uid, long subSid) {
        loggedIn = true;
    }

    public void logout() {
        loggedIn = false;
        auth = 0;
    }

    public void resetWhiteboardInfo() {
        auth = 0;
    }

    public void onProtocolArrived(byte[] data) {
    }

    public long getAuth() {
        return auth;
    }

    public String getCurrentFrameId() {
        return "";
    }

    public int getFrameType(String frameId) {
        return 0;
    }

    public List<FrameInfo> getFrameInfos() {
        return new ArrayList<>();
    }

    public void goFrame(String id) {
    }

    public void delFrames(List<String> ids) {
    }

    public void addBlankFrame() {
    }

    public void addImageFrame(String url) {
    }

    public boolean canUndo() {
        return false;
    }

    public boolean canRedo() {
        return false;
    }

    public void undo() {
    }

    public void redo() {
    }

    public void updateEditText(String frameId, String text, int functionId) {
    }
}
