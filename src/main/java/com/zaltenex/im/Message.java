/*
 * Holds one chat message and builds it from JSON text, with bytes and strings routed through
 * fromString to fromJson. Required keys fill the core fields and optional keys override the
 * defaults. Nested msgAddInfo and fileInfo objects become the two inner holder classes, which stay
 * null when their keys are absent.
 */
package com.zaltenex.im;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    /**
     * 消息ID
     */
    private long messageId = 0;

    /**
     * 消息类型
     */
    private int type = 1;

    /**
     * 发送者ID
     */
    private long fromUid = 0;

    /**
     * 接收者ID
     */
    private long toUid = 0;

    /**
     * 发送时间
     */
    private long sendTime = 0;

    /**
     * 内容
     */
    private String content = "";

    /**
     * 额外的交互类型
     */
    private int msgAddType = 1;

    /**
     * 额外交互类型的相关信息
     */
    private MsgAddInfo msgAddInfo = null;

    /**
     * 文件信息
     */
    private FileInfo fileInfo = null;

    /**
     * 请求序列号
     */
    private long reqSeq = 0;

    /**
     * Default 1 stays in place when the parsed JSON carries no status key.
     */
    private int status = 1;

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public Message setMsgAddType(int msgAddType) {
        this.msgAddType = msgAddType;
        return this;
    }

    /**
     * Null unless the parsed JSON had a msgAddInfo object.
     */
    public MsgAddInfo getMsgAddInfo() {
        return msgAddInfo;
    }

    /**
     * Null unless the parsed JSON had a fileInfo object or a caller set one.
     */
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public long getReqSeq() {
        return reqSeq;
    }

    public void setReqSeq(long reqSeq) {
        this.reqSeq = reqSeq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 解析信息
     * @param json JSON数据
     * @return Message
     */
    protected static Message fromJson(JSONObject json) throws JSONException {
        Message msg = new Message();

        // getLong, getInt and getString throw JSONException on a missing or mistyped key, so id,
        // type, fromUid, toUid, sendTime, content and msgAddType are all required, and a failure
        // yields no Message at all.
        msg.setMessageId(json.getLong("id"));
        msg.setType(json.getInt("type"));
        msg.setFromUid(json.getLong("fromUid"));
        msg.setToUid(json.getLong("toUid"));
        msg.setSendTime(json.getLong("sendTime"));
        msg.setContent(json.getString("content"));
        // reqSeq and status are optional; without them the field defaults 0 and 1 remain.
        if (json.has("reqSeq")) {
            msg.setReqSeq(json.getLong("reqSeq"));
        }
        if (json.has("status")) {
            msg.setStatus(json.getInt("status"));
        }

        msg.setMsgAddType(json.getInt("msgAddType"));
        // Once msgAddInfo is present, imageURL, imageWidth, imageHeight and imageExt must each be
        // present inside it, or parsing throws; the nested object is fetched again for every
        // field.
        if (json.has("msgAddInfo")) {
            MsgAddInfo addInfo = new MsgAddInfo();
            addInfo.imageUrl = json.getJSONObject("msgAddInfo").getString("imageURL");
            addInfo.imageSourceUrl = json.getJSONObject("msgAddInfo").getString("imageURL");
            addInfo.imageWidth = json.getJSONObject("msgAddInfo").getInt("imageWidth");
            addInfo.imageHeight = json.getJSONObject("msgAddInfo").getInt("imageHeight");
            addInfo.imageExt = json.getJSONObject("msgAddInfo").getString("imageExt");
            msg.msgAddInfo = addInfo;
        }

        // The same applies to fileInfo: status, imageURL and imagePath are each required inside
        // it.
        if (json.has("fileInfo")) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.status = json.getJSONObject("fileInfo").getInt("status");
            fileInfo.imageUrl = json.getJSONObject("fileInfo").getString("imageURL");
            fileInfo.imagePath = json.getJSONObject("fileInfo").getString("imagePath");
            msg.fileInfo = fileInfo;
        }

        return msg;
    }

    protected static Message fromBytes(byte[] data) throws JSONException {
        // new String(byte[]) decodes with the platform default charset, so the bytes must be in
        // that encoding for the JSON text to parse.
        return fromString(new String(data));
    }

    protected static Message fromString(String data) throws JSONException {
        return fromJson(new JSONObject(data));
    }

    /**
     * Image details for a message; the fields are public and are filled directly by fromJson.
     */
    public static class MsgAddInfo {
        public String imageUrl = "";
        public String imageSourceUrl = "";
        public int imageHeight = 0;
        public int imageWidth = 0;
        public String imageExt = "";
    }

    public static class FileInfo {
        public int status = 1;
        public String imageUrl = "";
        public String imagePath = "";
    }
}
