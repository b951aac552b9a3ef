/*
 * Wraps a chat message whose data lives in a JSON object. The object is parsed lazily from the
 * inherited extra string and is written back to extra only by explicit setExtra calls. Typed
 * getters read keys from that object and return null when a key is absent. put and putMap write
 * into it and skip null values. setSystemInfo stamps the current visitor, session and account data
 * onto an outgoing message, and fromJson copies a fixed set of keys from a received object. Code
 * that changes the body must finish with setExtra(getBody().toString()) so that the serialized
 * string matches the object.
 */
package com.sytenix.oslib.model.message.content;

import android.text.TextUtils;

import com.sytenix.oslib.OnlineServiceClient;
import com.sytenix.oslib.model.bean.SessionInfo;
import com.sytenix.oslib.model.bean.UserInfo;
import com.sytenix.spanhtml.JsoupUtil;
import com.sytenix.spanhtml.bean.Html;
import com.sytenix.timclientlib.utils.TLogUtils;
import com.sytenix.timclientlib.utils.TNtpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineServiceMessage extends com.sytenix.timclientlib.model.message.TextMessage {

    public static final String MESSAGE_EVENT = "event";
    protected static final String EVENT = "event";
    protected static final String TYPE = "type";
    protected static final String UUID = "uuid";
    protected static final String LOCK = "lock";
    protected static final String CREATE_TIME = "createTime";
    protected static final String MAIN_UNIQUE_ID = "mainUniqueId";
    protected static final String UNIQUE_ID = "uniqueId";
    protected static final String MESSAGE_UNIQUE_ID = "messageUniqueId";
    protected static final String MESSAGE_TYPE = "messageType";
    protected static final String CONTENT = "content";
    protected static final String SENDER = "sender";
    protected static final String SENDER_TYPE = "senderType";
    protected static final String START_TIME = "startTime";
    protected static final String BCP_UID = "bcpUid";
    protected static final String BCP_SSID = "bcpSsid";
    protected static final String CLIENT_NAME = "clientName";
    protected static final String ENTERPRISE_ID = "enterpriseId";
    protected static final String STATUS = "status";
    protected static final String VISITOR_ID = "visitorId";
    protected static final String VISITOR_NAME = "visitorName";
    protected static final String ONLNE_STATUS = "onlineStatus";
    protected static final String CONTACT_TYPE = "contactType";
    protected static final String APP_ID = "appId";
    protected static final String SENSITIVE_WORD = "sensitiveWord";
    protected static final String NICKNAME = "nickName";
    protected static final String OS = "os";
    protected static final String BROWSER = "browser";
    protected static final String ROBOT_NICKNAME = "robotNickName";
    protected static final String ROBOT_AVATAR = "robotAvatar";
    protected static final String IS_COMMENT_REPLY = "isCommentReply";
    protected static final String KNOWLEDGE = "knowledge";
    private static final String CLIENT_AVATAR = "clientAvatar";
    protected static final String HEADER_URL = "headerUrl";
    protected static final String PROVINCE = "province";
    protected static final String CITY = "city";
    protected static final String FILE_KEY = "fileKey";
    protected static final String FILE_NAME = "fileName";
    private static final String URL = "url";
    private static final String ROBOT_ID = "robotId";
    private static final String ROBOT_NAME = "robotName";
    private static final String ROBOT_PROVIDER = "robotProvider";
    protected static final String SEND_STATUS = "sendStatus";
    private static final String FAIL_REASON = "failReason";
    protected static final String SEND_NAME = "sendName";
    private static final String BOT_ANSWER_UNIQUEID = "botAnswerUniqueId";
    private static final String BOT_ANSWER = "botAnswer";
    private static final String MSG_ID = "msgID";
    private static final String BOT_FAQ_MATCH_LEVEL = "botFaqMatchLevel";
    private static final String REPLIED_MESSAGE = "repliedMessage";
    private static final String CNO = "cno";
    private static final String ALREADYINVESTIGATION = "alreadyInvestigation";
    /**
     * Parsed form of extra, created on the first getBody call. put and the typed getters all go
     * through it, so it can hold changes that have not yet been copied back into extra.
     */
    private JSONObject messageBody = null;
    /**
     * Cache filled by getRichContent from the CONTENT value.
     */
    private ArrayList<Html> richContent;


    /**
     * Writes through putOpt, so a null value leaves any existing entry untouched instead of
     * removing it. A JSONException, for example from a NaN double, is logged and dropped. extra is
     * not updated here.
     */
    protected void put(String key, Object value) {
        try {
            getBody().putOpt(key, value);
        } catch (JSONException e) {
            TLogUtils.e(e);
        }
    }

    /**
     * Copies the map into a new nested JSONObject under key. A null or empty map writes nothing,
     * so any earlier value for key stays in place.
     */
    protected void putMap(String key, Map<String, Object> value) {
        try {
            if (value != null && value.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                for (String k : value.keySet()) {
                    jsonObject.put(k, value.get(k));
                }
                getBody().putOpt(key, jsonObject);
            }
        } catch (JSONException e) {
            TLogUtils.e(e);
        }
    }

    /**
     * Each typed getter checks has(key) first, so an absent key yields null rather than the opt
     * default. A value that is present but of the wrong type still gets the opt coercion, e.g. a
     * string "abc" read through getInteger gives 0.
     */
    protected String getString(String key) {
        if (getBody().has(key)) {
            return getBody().optString(key);
        }
        return null;
    }

    protected Integer getInteger(String key) {
        if (getBody().has(key)) {
            return getBody().optInt(key);
        }
        return null;
    }

    protected Boolean getBoolean(String key) {
        if (getBody().has(key)) {
            return getBody().optBoolean(key);
        }
        return null;
    }

    /**
     * optDouble gives NaN for a value that cannot be read as a number.
     */
    protected Double getDouble(String key) {
        if (getBody().has(key)) {
            return getBody().optDouble(key);
        }
        return null;
    }

    protected Long getLong(String key) {
        if (getBody().has(key)) {
            return getBody().optLong(key);
        }
        return null;
    }

    /**
     * Returns null when the key is missing, the value is not a JSON array, or any element fails
     * getString; it never returns a partial list.
     */
    protected List<String> getStringArray(String key) {
        if (getBody().has(key)) {
            try {
                List<String> jsonStrings = new ArrayList<>();
                JSONArray jsonArray = getBody().getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonStrings.add(jsonArray.getString(i));
                }
                return jsonStrings;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    protected JSONObject getJSONObject(String key) {
        if (getBody().has(key)) {
            return getBody().optJSONObject(key);
        }
        return null;
    }

    protected JSONArray getJSONArray(String key) {
        if (getBody().has(key)) {
            try {
                return getBody().getJSONArray(key);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads sendName, the key that setSystemInfo fills from the visitor name.
     */
    public String getSenderName() {
        if (getBody().has(SEND_NAME))
            return getBody().optString(SEND_NAME);
        return null;
    }

    /**
     * Only stores the string as extra. It is parsed into messageBody on the next getBody call, and
     * only if messageBody is still null.
     */
    protected void setBody(String body) {
        setExtra(body);
    }

    public OnlineServiceMessage(String body) {
        setBody(body);
    }

    public String getBodyJson() {
        JSONObject jsonObject = getBody();
        if (jsonObject != null)
            return jsonObject.toString();
        return null;
    }

    /**
     * Empty extra and text that is not valid JSON both give an empty object, so this never returns
     * null. The result is kept and reused by every later call.
     */
    public JSONObject getBody() {
        if (messageBody == null) {
            try {
                if (TextUtils.isEmpty(extra)) {
                    messageBody = new JSONObject();
                } else {
                    messageBody = new JSONObject(extra);
                }
            } catch (JSONException e) {
                messageBody = new JSONObject();
            }
        }
        return messageBody;
    }

    /**
     * Keeps the object and extra in step. A null argument clears extra to an empty string, after
     * which getBody rebuilds an empty object.
     */
    public void setBody(JSONObject jsonObject) {
        messageBody = jsonObject;
        if (jsonObject != null)
            setExtra(jsonObject.toString());
        else setExtra("");
    }

    /**
     * Uses the given object directly and leaves extra unchanged, so extra reflects it only after a
     * later setExtra(getBody().toString()).
     */
    public OnlineServiceMessage(JSONObject body) {
        messageBody = body;
    }

    /**
     * Prefers messageUniqueId and falls back to uniqueId when the first is null or empty; both may
     * be null.
     */
    public String getId() {
        String msgId = getMessageUniqueId();
        return TextUtils.isEmpty(msgId) ? getUniqueId() : msgId;
    }

    public String getEvent() {
        String event = getString(EVENT);

        // A missing or empty event defaults to chatMessage.
        return TextUtils.isEmpty(event) ? "chatMessage" : event;
    }

    /**
     * Unlike put, a null event removes the key, because JSONObject.put with a null value removes
     * the mapping.
     */
    public void setEvent(String event) {
        try {
            getBody().put(EVENT, event);
        } catch (JSONException ignored) {
        }
    }

    public void setType(int type) {
        try {
            getBody().put(TYPE, type);
        } catch (JSONException ignored) {
        }
    }

    public Long getCreateTime() {
        return getLong(CREATE_TIME);
    }

    public String getClientName() {
        if (getBody().has(NICKNAME)) {
            return getBody().optString(NICKNAME);
        }
        return null;
    }

    public String getVisitorName() {
        if (getBody().has(VISITOR_NAME)) {
            return getBody().optString(VISITOR_NAME);
        }
        return null;
    }

    public String getRobotNickName() {
        if (getBody().has(ROBOT_NICKNAME)) {
            return getBody().optString(ROBOT_NICKNAME);
        }
        return null;
    }

    public String getMainUniqueId() {
        return getString(MAIN_UNIQUE_ID);
    }

    public String getUniqueId() {
        return getString(UNIQUE_ID);
    }

    public String getMessageUniqueId() {
        return getString(MESSAGE_UNIQUE_ID);
    }

    public Integer getMessageType() {
        return getInteger(MESSAGE_TYPE);
    }


    public RepliedMessage getRepliedMessage() {
        // Builds a new RepliedMessage on each call. A missing key, or a value that is not an
        // object, yields null.
        return getJSONObject(REPLIED_MESSAGE) != null ? RepliedMessage.fromJson(getJSONObject(REPLIED_MESSAGE)) : null;
    }

    public String getRobotProvider() {
        return getString(ROBOT_PROVIDER);
    }

    @Override
    public String getContent() {
        String content = getString(CONTENT);
        if (TextUtils.isEmpty(content)) {
        }
        return content;
    }

    /**
     * Parses content once and caches the list. Empty content returns null without caching, so it
     * is checked again on the next call. Once the list is cached, later changes to CONTENT are not
     * picked up.
     */
    public ArrayList<Html> getRichContent() {
        if (richContent != null) return richContent;
        String content = getContent();
        if (TextUtils.isEmpty(content)) return null;
        richContent = JsoupUtil.parseHtml(content);
        return richContent;
    }

    public String getSender() {
        return getString(SENDER);
    }

    public Integer getSenderType() {
        Integer senderType = getInteger(SENDER_TYPE);
        // An absent senderType reads as 4, while getSenderTypeOrNull exposes the raw absence.
        // fromJson always writes senderType, so a parsed message whose source lacked it reads 0,
        // not 4.
        return senderType == null ? 4 : senderType;
    }

    public Integer getSenderTypeOrNull() {
        return getInteger(SENDER_TYPE);
    }

    public Integer getSendStatus() {
        return getInteger(SEND_STATUS);
    }

    public Integer getStatus() {
        return getInteger(STATUS);
    }

    public void setAlreadyInvestigation(int alreadyInvestigation) {
        put(ALREADYINVESTIGATION, alreadyInvestigation);
    }

    /**
     * Fills outgoing metadata. type is the string event, event is rewritten with whatever getEvent
     * resolves (subclasses return fixed names), senderType is 2, and createTime comes from
     * TNtpUtils. User and session fields are added only when OnlineServiceClient returns them, and
     * put skips any null values among them. extra is not refreshed here.
     */
    public void setSystemInfo() {
        put(TYPE, "event");
        setEvent(getEvent());
        put(SENDER_TYPE, 2);
        UserInfo userInfo = OnlineServiceClient.getCurrentUserInfo();
        if (userInfo != null) {
            put(SENDER, userInfo.getVisitorId());
            put(SEND_NAME, userInfo.getVisitorName());
            put(VISITOR_ID, userInfo.getVisitorId());
            put(VISITOR_NAME, userInfo.getVisitorName());
            put(HEADER_URL, userInfo.getHeaderUrl());
            put(CITY, userInfo.getCity());
            put(PROVINCE, userInfo.getProvince());
        }
        SessionInfo sessionInfo = OnlineServiceClient.getCurrentSessionInfo();
        if (sessionInfo != null) {
            put(START_TIME, sessionInfo.getStartTime());
            put(MAIN_UNIQUE_ID, sessionInfo.getMainUniqueId());
            put(STATUS, sessionInfo.getStatus());
        }
        put(CREATE_TIME, TNtpUtils.getRealTimeMillis());
        put(ONLNE_STATUS, 1);
        put(CONTACT_TYPE, 11);
        put(APP_ID, OnlineServiceClient.getAccessId());
        put(ENTERPRISE_ID, OnlineServiceClient.getEnterprisedId());
    }

    /**
     * Copies a fixed list of keys from a received object. Missing strings become "" and missing
     * numbers become 0, so every listed key exists afterwards and the getters return those
     * defaults instead of null. Keys not listed, such as messageUniqueId, are dropped, so getId on
     * the result falls back to uniqueId. sendStatus is copied as a string, but getSendStatus still
     * reads it through optInt, e.g. "2" gives 2.
     */
    public static OnlineServiceMessage fromJson(JSONObject object) {
        OnlineServiceMessage message = new OnlineServiceMessage("");
        message.put(TYPE, object.optString(TYPE));
        message.put(MAIN_UNIQUE_ID, object.optString(MAIN_UNIQUE_ID));
        message.put("event", object.optString("event"));
        message.put(UNIQUE_ID, object.optString(UNIQUE_ID));
        message.put(ENTERPRISE_ID, object.optInt(ENTERPRISE_ID));
        message.put(SENDER_TYPE, object.optInt(SENDER_TYPE));
        message.put(MESSAGE_TYPE, object.optInt(MESSAGE_TYPE));
        message.put(SEND_NAME, object.optString(SEND_NAME));
        message.put(SENDER, object.optString(SENDER));
        message.put(CNO, object.optString(CNO));

        message.put(CLIENT_NAME, object.optString(CLIENT_NAME));
        message.put(VISITOR_ID, object.optString(VISITOR_ID));
        message.put(VISITOR_NAME, object.optString(VISITOR_NAME));
        message.put(URL, object.optString(URL));
        message.put(CONTENT, object.optString(CONTENT));
        message.put(FILE_KEY, object.optString(FILE_KEY));
        message.put(FILE_NAME, object.optString(FILE_NAME));
        message.put(ROBOT_ID, object.optString(ROBOT_ID));
        message.put(ALREADYINVESTIGATION, object.optInt(ALREADYINVESTIGATION));
        message.put(ROBOT_NAME, object.optString(ROBOT_NAME));
        message.put(ROBOT_PROVIDER, object.optString(ROBOT_PROVIDER));
        message.put(SEND_STATUS, object.optString(SEND_STATUS));
        message.put(SENSITIVE_WORD, object.optString(SENSITIVE_WORD));
        message.put(FAIL_REASON, object.optString(FAIL_REASON));
        message.put(BOT_ANSWER_UNIQUEID, object.optString(BOT_ANSWER_UNIQUEID));
        message.put(BOT_FAQ_MATCH_LEVEL, object.optString(BOT_FAQ_MATCH_LEVEL));
        message.put(CREATE_TIME,object.optLong(CREATE_TIME));
        message.put(ROBOT_AVATAR, object.optString(ROBOT_AVATAR));
        message.put(NICKNAME, object.optString(NICKNAME));
        message.put(ROBOT_NICKNAME, object.optString(ROBOT_NICKNAME));
        message.put(BOT_ANSWER, object.optString(BOT_ANSWER));

        // A fresh random UUID is generated on every call, so parsing the same object twice gives
        // two different msgID values.
        message.put(MSG_ID, java.util.UUID.randomUUID().toString());
        // optJSONObject returns null when the key is absent, and put then skips it.
        message.put(REPLIED_MESSAGE, object.optJSONObject(REPLIED_MESSAGE));
        // Syncs extra with the body built above; without this step extra stays the empty string
        // passed to the constructor.
        message.setExtra(message.getBody().toString());
        return message;
    }

    public void setStatus(int status) {
        put(STATUS, status);
    }

    public void setMessageUniqueId(String messageUniqueId) {
        put(MESSAGE_UNIQUE_ID, messageUniqueId);
    }

    public void setKnowledgeStr(String knowledgeStr) {
        put(KNOWLEDGE, knowledgeStr);
    }

    public void setSendStatus(int status) {
        put(SEND_STATUS, status);
    }


}
