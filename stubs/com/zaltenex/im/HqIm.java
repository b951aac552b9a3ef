// Stand-in for the unserved native IM library (libhqim) behind IMService: a local channel in this
// process. Signing in succeeds, the class has one assistant, sent messages and pictures are kept per
// partner and reported sent; nobody answers.
package com.zaltenex.im;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HqIm {
    static final long ASSISTANT_UID = 1;
    private static final int STATE_LOGINED = 2;
    private static final int STATUS_SENT = 2;

    private final IMService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, List<JSONObject>> conversations = new HashMap<>();
    private long myUid;
    private long nextId = 1;

    HqIm(IMService service) {
        this.service = service;
    }

    int login(long uid) {
        myUid = uid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.onLoginStateChange(STATE_LOGINED);
                service.onLoginSuccess();
                service.onRoomInfoChange("{\"enableMultiTalk\":false}".getBytes());
                service.onCSListChange(("{\"userList\":[" + assistant() + "]}").getBytes());
            }
        });
        return 0;
    }

    int logout() {
        service.onLoginStateChange(0);
        return 0;
    }

    int queryHistory(final long uid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.onQueryHistoryMessageSuccess(("{\"isNoMoreData\":true,\"partnerId\":" + uid
                        + ",\"msgList\":" + messagesOf(uid) + "}").getBytes());
            }
        });
        return 0;
    }

    byte[] send(long uid, String text, JSONObject fileInfo) {
        final long seq = nextId++;
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", seq).put("type", 1).put("fromUid", myUid).put("toUid", uid)
                    .put("sendTime", System.currentTimeMillis()).put("content", text)
                    .put("reqSeq", seq).put("status", STATUS_SENT).put("msgAddType", fileInfo == null ? 1 : 2);
            if (fileInfo != null) {
                msg.put("fileInfo", fileInfo);
            }
        } catch (JSONException e) {
            return null;
        }
        List<JSONObject> list = conversations.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(uid, list);
        }
        list.add(msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.onMessageStatusChange(seq, seq, STATUS_SENT);
            }
        });
        return msg.toString().getBytes();
    }

    byte[] sendImage(long uid, String path, String label) {
        try {
            return send(uid, label, new JSONObject().put("status", STATUS_SENT).put("imageURL", "").put("imagePath", path));
        } catch (JSONException e) {
            return null;
        }
    }

    void resend(final long messageId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.onMessageStatusChange(messageId, messageId, STATUS_SENT);
            }
        });
    }

    byte[] userInfo(long uid) {
        return uid == ASSISTANT_UID ? assistant().getBytes() : null;
    }

    byte[] assistantList() {
        return ("[" + assistant() + "]").getBytes();
    }

    byte[] conversation(long uid) {
        return messagesOf(uid).getBytes();
    }

    private String messagesOf(long uid) {
        JSONArray array = new JSONArray();
        List<JSONObject> list = conversations.get(uid);
        if (list != null) {
            for (JSONObject msg : list) {
                array.put(msg);
            }
        }
        return array.toString();
    }

    private static String assistant() {
        return "{\"uid\":" + ASSISTANT_UID + ",\"nickName\":\"助教\",\"status\":1}";
    }
}
