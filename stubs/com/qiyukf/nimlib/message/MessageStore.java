// Stand-in for the unserved Qiyu customer-service SDK: the messages of each conversation, kept on this device.
package com.qiyukf.nimlib.message;

import android.content.SharedPreferences;

import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MessageStore {
    private static SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences("ysf_messages", 0);
    }

    private static JSONArray load(String sessionId) {
        try {
            return new JSONArray(prefs().getString(sessionId, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static synchronized List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        JSONArray a = load(sessionId);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            MessageImpl m = new MessageImpl();
            m.setSessionId(sessionId);
            m.setSessionType(SessionTypeEnum.Ysf);
            m.setUuid(o.optString("uuid"));
            m.setMsgTypeCode(o.optInt("type"));
            m.setContent(o.optString("content", null));
            m.setAttachmentJson(o.optString("attach", null));
            m.setTime(o.optLong("time"));
            m.setDirect(MsgDirectionEnum.valueOf(o.optString("direct")));
            m.setStatus(MsgStatusEnum.valueOf(o.optString("status")));
            list.add(m);
        }
        return list;
    }

    /** Adds the message to its conversation, or replaces the stored one with the same uuid. */
    public static synchronized void saveMessage(MessageImpl m) {
        JSONArray a = load(m.getSessionId());
        try {
            JSONObject o = new JSONObject().put("uuid", m.getUuid()).put("type", m.getMsgTypeCode())
                    .put("content", m.getContent()).put("attach", m.getAttachmentJson(false))
                    .put("time", m.getTime()).put("direct", m.getDirect().name()).put("status", m.getStatus().name());
            int i = 0;
            while (i < a.length() && !m.getUuid().equals(a.optJSONObject(i).optString("uuid"))) {
                i++;
            }
            a.put(i, o);
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(m.getSessionId(), a.toString()).apply();
    }

    public static synchronized void deleteMessage(MessageImpl m) {
        JSONArray a = load(m.getSessionId());
        for (int i = 0; i < a.length(); i++) {
            if (m.getUuid().equals(a.optJSONObject(i).optString("uuid"))) {
                a.remove(i);
                break;
            }
        }
        prefs().edit().putString(m.getSessionId(), a.toString()).apply();
    }

    /** 1 if a message with this uuid is kept, else 0. */
    public static synchronized long queryMessageIdByUuid(String uuid) {
        for (Object v : prefs().getAll().values()) {
            if (v instanceof String && ((String) v).contains("\"uuid\":\"" + uuid + "\"")) {
                return 1;
            }
        }
        return 0;
    }

    public static void updateMessage(MessageImpl m) {
        saveMessage(m);
    }
}
