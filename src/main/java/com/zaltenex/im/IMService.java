/*
 * Wraps an instant-messaging session behind one object. Public methods pass the stored mInstance
 * handle, with strings as default-charset bytes, to the private native* methods. They decode the
 * JSON bytes that come back into Message and User objects, falling back to null or an empty
 * collection when data is missing or malformed. The package-private callbacks decode event
 * payloads the same way and forward them to each registered IMListener. Connectivity broadcasts go
 * through EventHandler to doUpdateNetworkStatus, which forwards only changes. Construct it on a
 * thread with a Looper, call login before relogin, and call destroy once at the end.
 */
package com.zaltenex.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.zaltenex.hqbase.log.HqbLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMService {

    private static final String TAG = "LC:IM";

    static {
        // Runs once when the class loads; a missing library is only logged, so construction still
        // proceeds.
        try {
            System.loadLibrary("hqim");
        } catch (UnsatisfiedLinkError e) {
            HqbLog.e(TAG, "load whiteboard shared library fail: " + e.getMessage());
        }
    }

    private Context mContext;

    /**
     * Handle returned by nativeInit and passed first to every native call.
     */
    private long mInstance;
    private long mSid;
    private long mSubSid;

    /**
     * Starts Broken and changes only through onLoginStateChange.
     */
    private LoginState mLoginState = LoginState.Broken;

    /**
     * Being a set, the same listener added twice is registered once. Iteration works on a
     * snapshot, so a listener may add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<IMListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Starts at 1, so a first check that finds WIFI sends nothing to the native side.
     */
    private int mNetworkStatus = 1; //0: Not connected, 1: WIFI, 2: not WIFI
    /**
     * Built as a field initialiser, so the no-argument Handler binds to the constructing thread's
     * Looper; a thread without one makes construction throw.
     */
    private IMService.EventHandler mEventHandler = new IMService.EventHandler(this);

    public IMService(Context context, int appId, String appKey, String appSecret, Role role) {
        HqbLog.i(TAG, "init, " + appId + ", " + appKey + ", " + role);
        mContext = context.getApplicationContext();
        // Role is sent as its enum ordinal, so reordering Role changes the value passed; appKey
        // and appSecret must be non-null because their bytes are taken.
        mInstance = nativeInit(appId, appKey.getBytes(), appSecret.getBytes(), role.ordinal());
        registerNetworkBroadcastListener();
    }

    /**
     * Can run only once: it unregisters the receiver through mContext before nulling it. The null
     * mContext also makes a still-queued network update return early.
     */
    public int destroy() {
        HqbLog.i(TAG, "uninit");
        unregisterNetworkBroadcastListener();
        mContext = null;
        mListeners.clear();
        return nativeUninit(mInstance);
    }

    public void addListener(IMListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IMListener listener) {
        mListeners.remove(listener);
    }

    public LoginState getLoginState() {
        return mLoginState;
    }

    private long mYYUid;
    private long mUid;
    private String mToken;

    /**
     * Stores every argument so relogin can repeat the same login; token must be non-null since its
     * bytes are taken here.
     */
    public int login(long yyUid, long uid, String token, long sid, long subSid) {
        HqbLog.i(TAG, "login " + uid + ", " + sid + ", " + subSid);
        mYYUid = yyUid;
        mUid = uid;
        mToken = token;
        mSid = sid;
        mSubSid = subSid;
        return nativeLogin(mInstance, yyUid, uid, token.getBytes(), sid, subSid);
    }

    /**
     * Requires an earlier login, because mToken is null until then and getBytes would throw.
     */
    public int relogin() {
        return nativeLogin(mInstance, mYYUid, mUid, mToken.getBytes(), mSid, mSubSid);
    }

    /**
     * Nothing is stored here, so relogin repeats the last login() call, not this anonymous one.
     */
    public int anonymousLogin(long sid, String yyUid, long tid, long sSid) {
        HqbLog.i(TAG, "anonymousLogin " + tid + ", " + sSid);
        return nativeAnonymousLogin(mInstance, sid, yyUid.getBytes(), tid, sSid);
    }

    public int logout() {
        HqbLog.i(TAG, "logout");
        return nativeLogout(mInstance);
    }

    public int queryHistoryMessage(long uid) {
        HqbLog.i(TAG, "queryHistoryMessage " + uid);
        return nativeQueryHistoryMessage(mInstance, uid);
    }

    public boolean isNoMoreHistoryMessage(long uid) {
        return nativeIsNoMoreHistoryMessage(mInstance, uid);
    }

    /**
     * Returns the Message decoded from the native result, or null when nothing comes back or it is
     * not valid JSON.
     */
    public Message sendMessage(long uid, String text) {
        HqbLog.i(TAG, "sendMessage " + uid + ", " + text);
        byte[] bytes = nativeSendMessage(mInstance, uid, text.getBytes());
        if (bytes == null) {
            return null;
        } else {
            try {
                return Message.fromBytes(bytes);
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse sendMessage fail: " + new String(bytes));
                return null;
            }
        }
    }

    /**
     * path and label must be non-null since their bytes are taken; null results follow
     * sendMessage.
     */
    public Message sendImage(long uid, String path, int width, int height, String label) {
        HqbLog.i(TAG, "sendImage " + uid + ", " + path);
        byte[] bytes = nativeSendImage(mInstance, uid, path.getBytes(), width, height,
                label.getBytes());
        if (bytes == null) {
            return null;
        } else {
            try {
                return Message.fromBytes(bytes);
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse sendImage fail: " + new String(bytes));
                return null;
            }
        }
    }

    public void resendMessage(long uid, long messageId) {
        nativeResendMessage(mInstance, uid, messageId);
    }


    public boolean isMultiTalkEnable(){
        return nativeIsMultiTalkEnable(mInstance);
    }

    public int getMessageMaxLength() {
        return nativeGetMessageMaxLength(mInstance);
    }

    /**
     * Returns null when no data comes back or it is not a JSON object.
     */
    public User getUserInfo(long uid) {
        byte[] bytes = nativeGetUserInfo(mInstance, uid);
        if (bytes != null) {
            String json = new String(bytes);
            HqbLog.d(TAG, "getUserInfo: " + json);
            try {
                JSONObject object = new JSONObject(json);
                return User.fromJson(object);
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse getUserInfo fail: " + json);
                return null;
            }
        } else {
            return null;
        }
    }

    public long getAssistantUid() {
        return nativeGetAssistantUid(mInstance);
    }

    /**
     * Returns a non-null list: an absent payload gives an empty list, and a parse error keeps the
     * users decoded before it.
     */
    public List<User> getAssistantList() {
        List<User> list = new ArrayList<>();
        byte[] bytes = nativeGetAssistantList(mInstance);
        if (bytes != null) {
            String json = new String(bytes);
            HqbLog.d(TAG, "getAssistantList: " + json);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    User user = User.fromJson(array.getJSONObject(i));
                    list.add(user);
                }
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse getAssistantList fail: " + json);
            }
        }
        // Muted is set from whether the uid is a key in the map, not from the count: with {7=0},
        // the user with uid 7 is muted and all others are not.
        Map<Long, Integer> unreadCount = getDetailUnreadMessageCount();
        for (User user : list) {
            user.setMuted(unreadCount.containsKey(user.getUid()));
        }
        return list;
    }

    public boolean shouldShowntrance() {
        return nativeShouldShowEntrance(mInstance);
    }

    public int getTotalUnreadMessageCount() {
        return nativeGetTotalUnreadMessageCount(mInstance);
    }

    /**
     * Example: [{"uid":7,"count":3}] gives {7=3}. A repeated uid keeps the later count, and a
     * parse error keeps entries read before it; nativeGetDetailUnreadMessageCount returns "[]", so
     * the map comes back empty.
     */
    public Map<Long, Integer> getDetailUnreadMessageCount() {
        Map<Long, Integer> map = new HashMap<>();
        byte[] bytes = nativeGetDetailUnreadMessageCount(mInstance);
        if (bytes != null) {
            String json = new String(bytes);
            HqbLog.d(TAG, "getDetailUnreadMessageCount: " + json);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    long uid  = object.getLong("uid");
                    int count = object.getInt("count");
                    map.put(uid, count);
                }
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse getDetailUnreadMessageCount fail: " + json);
            }
        } else {
            HqbLog.w(TAG, "getDetailUnreadMessageCount return null");
        }
        return map;
    }

    /**
     * Listeners hear that the conversation opened even when no data comes back or it fails to
     * parse; the returned list then holds only the messages decoded before the error.
     */
    public List<Message> openConversation(long uid) {
        HqbLog.i(TAG, "openConversation " + uid);
        byte[] bytes = nativeOpenConversation(mInstance, uid);
        List<Message> messages = new ArrayList<>();
        if (bytes != null) {
            String json = new String(bytes);
            HqbLog.d(TAG, "openConversation: " + json);
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    Message message = Message.fromJson(array.getJSONObject(i));
                    messages.add(message);
                }
            } catch (JSONException e) {
                HqbLog.w(TAG, "parse openConversation fail: " + json);
            }
        } else {
            HqbLog.w(TAG, "openConversation return null");
        }
        for (IMListener listener : mListeners) {
            listener.onConversationOpened(uid);
        }
        return messages;
    }

    public void closeConversation(long uid) {
        HqbLog.i(TAG, "closeConversation " + uid);
        nativeCloseConversation(mInstance, uid);
    }

    /**
     * mNetworkStatus is not updated here, so later broadcasts still compare against the last value
     * doUpdateNetworkStatus stored.
     */
    public void setNetworkStatus(int status) {
        HqbLog.i(TAG, "setNetworkStatus " + status);
        nativeSetNetworkStatus(mInstance, status);
    }

    //----------callbacks----------

    void onLoginStateChange(int state) {
        // Codes other than 1 or 2 map to Broken.
        mLoginState = LoginState.fromCode(state);
    }

    void onConnectionBroken() {

    }

    /**
     * A null reason reaches listeners as a null string; the other failure callbacks handle reason
     * the same way.
     */
    void onLoginFail(int code, long aid, byte[] reason) {
        String str = null;
        if (reason != null) {
            str = new String(reason);
        }
        HqbLog.w(TAG, "onLoginFail: " + code + "," + aid + ", " + str);
        for (IMListener listener : mListeners) {
            listener.onLoginFail(code, aid, str);
        }
    }

    void onLoginSuccess() {
        HqbLog.i(TAG, "onLoginSuccess");
        for (IMListener listener : mListeners) {
            listener.onLoginSuccess();
        }
    }

    void onQueryRoomInfoFail(int code, byte[] reason) {
        String str = null;
        if (reason != null) {
            str = new String(reason);
        }
        HqbLog.w(TAG, "onQueryRoomInfoFail " + code + ", " + str);
        for (IMListener listener : mListeners) {
            listener.onQueryRoomInfoFail(code, str);
        }
    }

    /**
     * Listeners get a new Message with only the request sequence, message id and status set.
     */
    void onMessageStatusChange(long seq, long messageId, int status) {
        Message message = new Message();
        message.setReqSeq(seq);
        message.setMessageId(messageId);
        message.setStatus(status);
        for (IMListener listener : mListeners) {
            listener.onMessageStatusChange(message);
        }
    }

    /**
     * Here the status goes into a new FileInfo on the Message rather than into the Message's own
     * status.
     */
    void onMessageLoadStatusChange(long seq, long messageId, int status) {
        Message message = new Message();
        message.setReqSeq(seq);
        message.setMessageId(messageId);
        Message.FileInfo fileInfo = new Message.FileInfo();
        fileInfo.status = status;
        message.setFileInfo(fileInfo);
        for (IMListener listener : mListeners) {
            listener.onMessageLoadStatusChange(message);
        }
    }

    /**
     * Only seq and messageId are set on the Message; all and current are passed beside it.
     */
    void onMessageLoadProgress(long seq, long messageId, long all, long current) {
        Message message = new Message();
        message.setReqSeq(seq);
        message.setMessageId(messageId);
        for (IMListener listener : mListeners) {
            listener.onMessageLoadProgress(message, all, current);
        }
    }

    void onQueryHistoryMessageFail(int code, byte[] reason) {
        String str = null;
        if (reason != null) {
            str = new String(reason);
        }
        HqbLog.w(TAG, "onQueryHistoryMessageFail " + code + ", " + str);
        for (IMListener listener : mListeners) {
            listener.onQueryHistoryMessageFail(code, str);
        }
    }

    /**
     * isNoMoreData and partnerId are required, since a missing one makes getBoolean or getLong
     * throw and no listener is called. msgList is optional and gives an empty list when absent.
     */
    void onQueryHistoryMessageSuccess(byte[] bytes) {
        if (bytes == null) {
            HqbLog.w(TAG, "onQueryHistoryMessageSuccess data is null");
            return;
        }
        String json = new String(bytes);
        HqbLog.d(TAG, "onQueryHistoryMessageSuccess: " + json);
        try {
            JSONObject object = new JSONObject(json);
            boolean isNoMoreData = object.getBoolean("isNoMoreData");
            long uid = object.getLong("partnerId");
            List<Message> messages = new ArrayList<>();
            if (object.has("msgList")) {
                JSONArray msgArray = object.getJSONArray("msgList");
                for (int i = 0; i < msgArray.length(); i++) {
                    Message message = Message.fromJson(msgArray.getJSONObject(i));
                    messages.add(message);
                }
            }
            for (IMListener listener : mListeners) {
                listener.onQueryHistoryMessageSuccess(isNoMoreData, uid, messages);
            }
        } catch (JSONException e) {
            HqbLog.w(TAG, "parse onQueryHistoryMessageSuccess fail: " + json);
        }
    }

    /**
     * A missing userList gives listeners an empty list, while malformed JSON notifies none.
     */
    void onCSListChange(byte[] bytes) {
        if (bytes == null) {
            HqbLog.w(TAG, "onCSListChange data is null");
            return;
        }
        String json = new String(bytes);
        HqbLog.i(TAG, "onCSListChange: " + json);
        try {
            JSONObject object = new JSONObject(json);
            List<User> users = new ArrayList<>();
            if (object.has("userList")) {
                JSONArray userArray = object.getJSONArray("userList");
                for (int i = 0; i < userArray.length(); i++) {
                    User user = User.fromJson(userArray.getJSONObject(i));
                    users.add(user);
                }
            }
            for (IMListener listener : mListeners) {
                listener.onCSListChange(users);
            }
        } catch (JSONException e) {
            HqbLog.w(TAG, "parse onCSListChange fail: " + json);
        }
    }

    void onRoomInfoChange(byte[] bytes) {
        if (bytes == null) {
            HqbLog.w(TAG, "onRoomInfoChange data is null");
            return;
        }
        String json = new String(bytes);
        HqbLog.i(TAG, "onRoomInfoChange: " + json);
        try {
            JSONObject object = new JSONObject(json);
            // enableMultiTalk is required: without it getBoolean throws and no listener is
            // notified.
            boolean multiTalk = object.getBoolean("enableMultiTalk");
            List<User> users = new ArrayList<>();
            if (object.has("userList")) {
                JSONArray userArray = object.getJSONArray("userList");
                for (int i = 0; i < userArray.length(); i++) {
                    User user = User.fromJson(userArray.getJSONObject(i));
                    users.add(user);
                }
            }
            for (IMListener listener : mListeners) {
                listener.onRoomInfoChange(multiTalk);
            }
        } catch (JSONException e) {
            HqbLog.w(TAG, "parse onRoomInfoChange fail: " + json);
        }
    }

    /**
     * The payload is a bare JSON array; one bad element aborts the whole batch, so listeners
     * receive all messages or none.
     */
    void onNewMessageNotify(byte[] bytes) {
        if (bytes == null) {
            HqbLog.w(TAG, "onNewMessageNotify data is null");
            return;
        }
        String json = new String(bytes);
        HqbLog.d(TAG, "onNewMessageNotify: " + json);
        try {
            List<Message> messages = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Message message = Message.fromJson(array.getJSONObject(i));
                messages.add(message);
            }
            for (IMListener listener : mListeners) {
                listener.onNewMessageNotify(messages);
            }
        } catch (JSONException e) {
            HqbLog.w(TAG, "parse onNewMessageNotify fail: " + json);
        }

    }

    void onBeKickOut(long aid, byte[] reason) {

    }

    void onForceSwitchConversation(long uid) {
        HqbLog.i(TAG, "onForceSwitchConversation " + uid);
        for (IMListener listener : mListeners) {
            listener.onForceSwitchConversation(uid);
        }
    }


    //----------native----------
    // The native IM library stands in stubs/ (HqIm): these calls go to it.

    private final HqIm mHqIm = new HqIm(this);

    /**
     * Each native* method either forwards to mHqIm or returns a fixed value, and none of them
     * reads the instance argument.
     */
    private long nativeInit(int appId, byte[] appKey, byte[] appSecret, int role) { return 1; }

    private int nativeUninit(long instance) { return 0; }

    /**
     * Only uid reaches mHqIm.login; nativeAnonymousLogin passes 0.
     */
    private int nativeLogin(long instance, long yyUid, long uid, byte[] token, long sid, long subSid) { return mHqIm.login(uid); }

    private int nativeAnonymousLogin(long instance, long sid, byte[] username, long tid, long sSid) { return mHqIm.login(0); }

    private boolean nativeIsMultiTalkEnable(long instance) { return false; }

    private int nativeLogout(long instance) { return mHqIm.logout(); }

    private int nativeQueryHistoryMessage(long instance, long uid) { return mHqIm.queryHistory(uid); }

    /**
     * With this returning true, isNoMoreHistoryMessage reports no further history for every uid.
     */
    private boolean nativeIsNoMoreHistoryMessage(long instance, long uid) { return true; }

    private byte[] nativeSendMessage(long instance, long uid, byte[] message) { return mHqIm.send(uid, new String(message), null); }

    private byte[] nativeSendImage(long instance, long uid, byte[] path, int width, int height, byte[] label) { return mHqIm.sendImage(uid, new String(path), new String(label)); }

    private void nativeResendMessage(long instance, long uid, long messageId) { mHqIm.resend(messageId); }

    private int nativeGetMessageMaxLength(long instance) { return 500; }

    private boolean nativeShouldShowEntrance(long instance) { return true; }

    private byte[] nativeGetUserInfo(long instance, long uid) { return mHqIm.userInfo(uid); }

    private long nativeGetAssistantUid(long instance) { return HqIm.ASSISTANT_UID; }

    private byte[] nativeGetAssistantList(long instance) { return mHqIm.assistantList(); }

    private int nativeGetTotalUnreadMessageCount(long instance) { return 0; }

    private byte[] nativeGetDetailUnreadMessageCount(long instance) { return "[]".getBytes(); }

    private void nativeSetNetworkStatus(long instance, int status) { }

    private byte[] nativeOpenConversation(long instance, long uid) { return mHqIm.conversation(uid); }

    private void nativeCloseConversation(long instance, long uid) { }

    //----------network----------

    private static class EventHandler extends Handler {

        /**
         * The weak reference keeps queued messages from holding the service reachable;
         * handleMessage skips the update once it is collected.
         */
        private WeakReference<IMService> serviceRef;

        public EventHandler(IMService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: // 网络状态更新
                    if(serviceRef.get() != null) {
                        serviceRef.get().doUpdateNetworkStatus();
                    }
                    break;
            }
        }

    }

    private BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast posts code 101, so doUpdateNetworkStatus runs 100 ms
            // later on the handler's thread; a burst of broadcasts posts one update each.
            mEventHandler.sendEmptyMessageDelayed(101, 100L);
        }
    };

    private void registerNetworkBroadcastListener() {
        HqbLog.d(TAG, "registerNetworkBroadcastListener");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in the constructor and removed in destroy.
        mContext.registerReceiver(mNetworkBroadcastReceiver, filter);
    }

    private void unregisterNetworkBroadcastListener() {
        HqbLog.d(TAG, "unregisterNetworkBroadcastListener");
        mContext.unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * Example: when connected over mobile data netStatus is 2; if mNetworkStatus was 1 it becomes
     * 2 and is sent, while a repeated 2 sends nothing.
     */
    private void doUpdateNetworkStatus() {
        if (mContext == null) {
            HqbLog.w(TAG, "doUpdateNetworkStatus with context is null");
            return;
        }
        int netStatus = 0;
        if (Network.isNetworkConnected(mContext)) {
            if (Network.getNetworkType(mContext) == Network.Type.WIFI) {
                netStatus = 1;
            } else {
                netStatus = 2;
            }
        }
        if (netStatus != mNetworkStatus) {
            mNetworkStatus = netStatus;
            nativeSetNetworkStatus(mInstance, mNetworkStatus);
        }
    }

}
