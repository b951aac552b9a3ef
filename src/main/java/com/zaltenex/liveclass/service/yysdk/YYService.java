/*
 * Keeps the channel state locally: login derives a uid from the credential, joinChannel checks
 * that uid, and both report through listeners posted to the main looper. Session.sendRequest turns
 * chat and chat-control requests into the matching session events on the shared YYHandlerMgr, so
 * the UI hears its own messages; other request types are dropped. Without init there is no Handler
 * and results run inline.
 */
package com.zaltenex.liveclass.service.yysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.YYHandlerMgr;
import com.yyproto.base.ProtoReq;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessRequest;
import com.yyproto.outlet.SvcRequest;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * YY频道: 登录, 进出频道, 收发数据与请求. The YY servers cannot be had here, so the channel is
 * local: login and join succeed for a non-empty credential, what this user says in the channel
 * comes back to it as the channel's text event, and no other member answers.
 */
public class YYService {
    /** 频道会话: 发送会话与服务请求 */
    public class Session {
        /**
         * Inner class: reads the outer myUid and protoManager, so a chat sent before login is
         * stamped with uid 0.
         */
        public void sendRequest(ProtoReq req) {
            if (req instanceof SvcRequest.SvcTextChatReq) {
                SvcRequest.SvcTextChatReq chat = (SvcRequest.SvcTextChatReq) req;
                SessEvent.ETSessOnText text = new SessEvent.ETSessOnText();
                text.topSid = chat.topSid;
                text.sid = chat.subSid;
                text.uid = myUid;
                text.text = chat.text;
                // Copies each ext entry by key and value so the echoed event carries the same
                // extra fields.
                for (int i = 0; i < chat.extInfo.size(); i++) {
                    text.extInfo.put(chat.extInfo.keyAt(i), chat.extInfo.valueAt(i));
                }
                SessEvent.ETTextChatSvcResultRes res = new SessEvent.ETTextChatSvcResultRes();
                res.topSid = chat.topSid;
                res.sid = chat.subSid;
                // The send result goes out before the message itself, both through
                // notify2UIThread.
                protoManager.notify2UIThread(20030, res);
                protoManager.notify2UIThread(20003, text);
            } else if (req instanceof SessRequest.SessUserChatCtrlReq) {
                SessRequest.SessUserChatCtrlReq ctrl = (SessRequest.SessUserChatCtrlReq) req;
                SessEvent.ETSessUserChatCtrl evt = new SessEvent.ETSessUserChatCtrl();
                evt.mTopSid = ctrl.topSid;
                evt.mSubSid = ctrl.subSid;
                evt.mUid = ctrl.uid;
                protoManager.notify2UIThread(20040, evt);
            }
        }
    }

    /**
     * A set, so duplicate registration is ignored; iteration works on a snapshot, so callbacks may
     * add or remove listeners.
     */
    private final CopyOnWriteArraySet<YYListener> listeners = new CopyOnWriteArraySet<>();
    private final YYHandlerMgr protoManager = new YYHandlerMgr();
    private final Session session = new Session();
    private Handler handler;
    private String credential = "";
    private int myUid;
    private long sid;
    private long subSid;
    private int[] subscribedApps = new int[0];

    public void init(Context context, String appKey, String appName, String logPath) {
        handler = new Handler(Looper.getMainLooper());
    }

    public void uninit() {
        listeners.clear();
        if (handler != null) {
            // Drops every queued login and join result, so none arrives after uninit; the handler
            // itself is kept.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void addListener(YYListener listener) {
        listeners.add(listener);
    }

    public void removeListener(YYListener listener) {
        listeners.remove(listener);
    }

    /** No media SDK here: the channel has no media interface to hand out. */
    public Object getMediaInterface() {
        return null;
    }

    public YYHandlerMgr getProtoManager() {
        return protoManager;
    }

    public Session getSession() {
        return session;
    }

    public int getMyUid() {
        return myUid;
    }

    /** 用签名登录 */
    public void login(String signature, String secret, String extra) {
        // Only the signature becomes the credential; secret and extra are not kept.
        login(signature, secret);
    }

    /** 用YY账号登录 */
    public void login(String account, String accountInfo) {
        // null counts as an empty credential, which makes the login fail.
        credential = account == null ? "" : account;
        login();
    }

    /** 用上次的凭证再登录 */
    public void login() {
        final boolean ok = !credential.isEmpty();
        // Masking to 30 bits keeps the hash non-negative and +1 keeps it nonzero, so myUid lies in
        // 1..2^30 and 0 means logged out; e.g. "a" hashes to 97, giving 98. It is set before the
        // callback, so getMyUid is valid at once.
        myUid = ok ? (credential.hashCode() & 0x3fffffff) + 1 : 0;
        post(new Runnable() {
            @Override
            public void run() {
                for (YYListener l : listeners) {
                    l.onLoginResult(ok, ok ? 0 : 1, 0, ok ? "" : "no credential");
                }
            }
        });
    }

    public void logout() {
        // No listener is told; joinChannel fails until login runs again.
        myUid = 0;
    }

    public void joinChannel(final long sid, final long subSid) {
        this.sid = sid;
        this.subSid = subSid;
        // Checked when called, not when the result runs, so joining right after login succeeds
        // even before the login callback; ids are stored even on failure. For 100 and 7 the
        // listener gets "100:7".
        final boolean ok = myUid != 0;
        post(new Runnable() {
            @Override
            public void run() {
                for (YYListener l : listeners) {
                    l.onJoinChannelResult(ok, ok ? 0 : 1, sid + ":" + subSid);
                }
            }
        });
    }

    public void leaveChannel() {
        sid = 0;
        subSid = 0;
    }

    public void subscribeApps(int[] appIds) {
        subscribedApps = appIds == null ? new int[0] : appIds;
    }

    /** 频道信息在本地频道里没有更多内容 */
    public void queryChannelInfo() {
        protoManager.notify2UIThread(20015, new SessEvent.ETGetSubChInfoKeyVal());
    }

    /** 发往频道内某应用的数据; 本地频道里没有应用服务器应答 */
    public void sendData(int appId, long sid, long subSid, byte[] data) {
    }

    private void post(Runnable r) {
        if (handler != null) {
            // Before init there is no handler, so listeners run inline before login or joinChannel
            // returns.
            handler.post(r);
        } else {
            r.run();
        }
    }
}
