/*
 * Java front end of a native classroom library: the static block loads the library, init stores
 * the native context handle in mContext, and the public calls pass that handle to native methods.
 * The private on* handlers turn payloads into Strings or a LiveProperty and call the matching
 * method on every registered listener. curPlatform keeps the last parsed live platform, so
 * platform-change notices fire only when the name differs. init must come before the other calls;
 * uninit drops all listeners and hands the context to nativeunInit.
 */
package com.zaltenex.classroom;

import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomService {

    public interface ErrorCode {
    }

    public interface LeaveReason {
    }

    static {
        // Load failure is only logged, so the class still initializes and the first native call
        // later throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("hqwxclassroom");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("=====", "erorr:"+e.getMessage());
        }
    }

    /**
     * 0 until init runs; passed unchanged as ctx to each native call.
     */
    private long mContext;
    /**
     * The set ignores duplicate adds by equals and iterates over a snapshot, so listeners added or
     * removed during dispatch do not affect the loop in progress.
     */
    private CopyOnWriteArraySet<ClassRoomListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Starts empty and is set only after a platform's JSON parses fully, here or in
     * getCurLivePlatform.
     */
    private String curPlatform = "";

    //收到其他端登录消息
    private void onBeOther(byte[] data) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            // new String decodes with the default charset (UTF-8 on Android) and builds a fresh
            // String per listener; a null array throws NullPointerException at the first listener,
            // and with no listeners it is never read.
            listener.onBeOther(new String(data));
        }
    }

    // 被踢出教室
    private void onBekickOut(byte[] data) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onBekickOut(new String(data));
        }
    }

    // 进入课堂
    private void onEnterClassroom(boolean result, byte[] data) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onEnterClassroom(result, new String(data));
        }
    }

    // 离开课堂
    private void onLeaveClassroom(int reciprocalTime) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            // The int is passed through unchanged as the listener's reason argument.
            listener.onLeaveClassroom(reciprocalTime);
        }
    }

    // 登录回调
    private void onLogin(boolean result, int state, byte[] msg) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onLogin(result, state, new String(msg));
            }
    }

    // 网络状态变化
    private void onNetStatusChanged(int netStatus) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onNetStatusChanged(netStatus);
        }
    }

    // 设置昵称回调
    private void onNickName(byte[] nickName) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onNickName(new String(nickName));
        }
    }

    // 直播平台有变化
    private void onRoomInfoChanged(long roomInfo, byte[] platform, byte[] property) {
        // platform must be non-null, since new String throws on null; property may be null.
        String pf = new String(platform);

        // 直播平台改变，通知外部
        if (!pf.equals("") && !curPlatform.equals(pf)) {
            LiveProperty liveProperty = new LiveProperty();
            // With a null property an empty LiveProperty is sent and curPlatform stays unchanged,
            // so the next update naming the same platform notifies again.
            if (property != null) {
                try {
                    // getString and getInt throw JSONException on a missing or mistyped key; the
                    // partly filled LiveProperty is still sent, and curPlatform is not updated
                    // because its assignment follows every read.
                    JSONObject jsonObject = new JSONObject(new String(property));
                    liveProperty.platform = jsonObject.getString("platform");
                    liveProperty.appId = jsonObject.getString("appid");
                    liveProperty.area = jsonObject.getInt("area");
                    liveProperty.message = jsonObject.getString("doNotSupportNotice");
                    // 记录当前直播平台
                    curPlatform = liveProperty.platform;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Iterator<ClassRoomListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                ClassRoomListener listener = iterator.next();
                listener.onLivePlatformChange(liveProperty);
            }
        }
    }

    // Token过期
    private void onTokenExpire() {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onTokenExpire();
            }
    }

    // 更新直播token
    private void onUpdateLiveToken(byte[] data) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onUpdateLiveToken(data);
        }
    }

    // 用户数量有变化
    private void onUserCountChanged(int userCount) {
        Iterator<ClassRoomListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            ClassRoomListener listener = iterator.next();
            listener.onUserCountChanged(userCount);
        }
    }

    public void addListener(ClassRoomListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ClassRoomListener listener) {
        mListeners.remove(listener);
    }

    // 初始化SDK，保存native上下文
    public void init(long app_id, long user_id, String user_name, String user_pass, int role,
                     String token_http_server, String token_http_body,
                     String svr_name, String svr_path,
                     boolean log_detail) {
        // Call uninit before a second init, since a new handle simply replaces mContext.
        mContext = nativeInit(app_id, user_id, user_name, user_pass,
                role, token_http_server, token_http_body, svr_name, svr_path, log_detail);
    }

    public void uninit(){
        // Clearing first means no listener is called for events dispatched during or after native
        // teardown.
        mListeners.clear();
        nativeunInit(mContext);
    }

    public void login(String live_id, String user_sig, String tencent_ids){
         nativeLogin(mContext, live_id, user_sig, tencent_ids);
    }

    public void logout(){
        nativeLogout(mContext);
    }

    public void getNickName(long id){
        // The byte array returned by nativeGetNickName is discarded, so this method yields nothing
        // to its caller.
        nativeGetNickName(mContext, id);
    }

    public void refreshLiveToke(){
        nativeRefreshLiveToke(mContext);
    }

    public String getRoomName(){
        // Returns an empty string rather than null when the native side gives no data.
        String roomName = "";
        byte[] data = nativeGetRoomName(mContext);
        if (data != null) {
            roomName = new String(data);
        }
        return roomName;
    }

    public LiveProperty getCurLivePlatform(){
        byte[] data = nativeGetCurLivePlatform(mContext);
        // Always returns a non-null LiveProperty: left at defaults when data is null, partly
        // filled when parsing fails.
        LiveProperty property = new LiveProperty();
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(new String(data));
                property.platform = jsonObject.getString("platform");
                property.appId = jsonObject.getString("appid");
                // optString makes appkey optional, giving an empty string when absent, while the
                // other four keys are required; onRoomInfoChanged does not read appkey at all.
                property.appKey = jsonObject.optString("appkey");
                property.area = jsonObject.getInt("area");
                property.message = jsonObject.getString("doNotSupportNotice");
                // 记录当前直播平台
                curPlatform = property.platform;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Because curPlatform was updated above, a later room-info update naming this same
        // platform sends no notice.
        return property;
    }

    public long getClassroomService(){
        // Passes mContext to the native side and returns the long it gives back unchanged.
        return nativeGetClassroomService(mContext);
    }

    public long getCtx(){
        return mContext;
    }

    private native long nativeInit(long app_id, long user_id, String user_name, String user_pass, int role,
                                   String token_http_server, String token_http_body,
                                   String svr_name, String svr_path, boolean log_detail);
    /**
     * Every native method after nativeInit takes the handle it returned as its ctx argument.
     */
    private native void nativeunInit(long ctx);

    private native void nativeLogin(long ctx, String live_id, String user_sig, String tencent_ids);

    private native void nativeLogout(long ctx);

    private native byte[] nativeGetNickName(long ctx, long id);

    private native void nativeRefreshLiveToke(long ctx);

    private native byte[] nativeGetRoomName(long ctx);

    private native byte[] nativeGetCurLivePlatform(long ctx);

    private native long nativeGetClassroomService(long ctx);
}
