/*
 * Holds a snapshot of a quoted message. fromJson fills every field from a JSON object, using
 * defaults for absent keys, and the Parcelable methods move the snapshot between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order and types,
 * since the parcel carries no field names.
 */
package com.sytenix.oslib.model.message.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RepliedMessage implements Parcelable {
    private static final String MAIN_UNIQUE_ID = "mainUniqueId";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String SENDER = "sender";
    private static final String SENDER_TYPE = "senderType";
    private static final String SENDER_NAME = "senderName";
    private static final String SENDER_AVATAR = "senderAvatar";
    private static final String CONTENT = "content";
    private static final String FILE_KEY = "fileKey";
    private static final String FILE_NAME = "fileName";
    private static final String CREATE_TIME = "createTime";

    private String mainUniqueId;
    private Integer messageType;
    private String sender;
    private Integer senderType;
    private String senderName;
    private String senderAvatar;
    private String content;
    private String fileKey;
    private String fileName;
    private Long createTime;

    /**
     * Leaves every field null. The numeric fields must be set before the object is written to a
     * Parcel.
     */
    public RepliedMessage() {}

    /**
     * Each key absent from object becomes "" for strings and 0 for numbers, so no field is left
     * null. A key present with a mismatched type gets the opt coercion, e.g. a messageType of
     * "abc" reads as 0. object must not be null.
     */
    public static RepliedMessage fromJson(JSONObject object) {
        RepliedMessage repliedMessage = new RepliedMessage();
        repliedMessage.setMainUniqueId(object.has(MAIN_UNIQUE_ID) ? object.optString(MAIN_UNIQUE_ID) : "");
        repliedMessage.setMessageType(object.has(MESSAGE_TYPE) ? object.optInt(MESSAGE_TYPE) : 0);
        repliedMessage.setSender(object.has(SENDER) ? object.optString(SENDER) : "");
        repliedMessage.setSenderType(object.has(SENDER_TYPE) ? object.optInt(SENDER_TYPE) : 0);
        repliedMessage.setSenderName(object.has(SENDER_NAME) ? object.optString(SENDER_NAME) : "");
        repliedMessage.setSenderAvatar(object.has(SENDER_AVATAR) ? object.optString(SENDER_AVATAR) : "");
        repliedMessage.setContent(object.has(CONTENT) ? object.optString(CONTENT) : "");
        repliedMessage.setFileKey(object.has(FILE_KEY) ? object.optString(FILE_KEY) : "");
        repliedMessage.setFileName(object.has(FILE_NAME) ? object.optString(FILE_NAME) : "");
        repliedMessage.setCreateTime(object.has(CREATE_TIME) ? object.optLong(CREATE_TIME) : 0);
        return repliedMessage;
    }

    @Override
    public String toString() {
        return "RepliedMessage{" +
                "mainUniqueId='" + mainUniqueId + '\'' +
                ", messageType=" + messageType +
                ", sender='" + sender + '\'' +
                ", senderType=" + senderType +
                ", senderName='" + senderName + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", content='" + content + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileName='" + fileName + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * messageType, senderType and createTime are unboxed here, so they must be non-null. fromJson
     * guarantees that, but an object from the no-arg constructor whose numbers were never set
     * throws NullPointerException when written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainUniqueId);
        dest.writeInt(this.messageType);
        dest.writeString(this.sender);
        dest.writeInt(this.senderType);
        dest.writeString(this.senderName);
        dest.writeString(this.senderAvatar);
        dest.writeString(this.content);
        dest.writeString(this.fileKey);
        dest.writeString(this.fileName);
        dest.writeLong(this.createTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods together.
     */
    protected RepliedMessage(Parcel in) {
        this.mainUniqueId = in.readString();
        this.messageType = in.readInt();
        this.sender = in.readString();
        this.senderType = in.readInt();
        this.senderName = in.readString();
        this.senderAvatar = in.readString();
        this.content = in.readString();
        this.fileKey = in.readString();
        this.fileName = in.readString();
        this.createTime = in.readLong();
    }

    /**
     * Required by Parcelable so that Parcel can rebuild single instances and arrays of this type.
     */
    public static final Creator<RepliedMessage> CREATOR = new Creator<RepliedMessage>() {
        @Override
        public RepliedMessage createFromParcel(Parcel source) {
            return new RepliedMessage(source);
        }

        @Override
        public RepliedMessage[] newArray(int size) {
            return new RepliedMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    /**
     * Returns 0, not null, when the object was built by fromJson from JSON without createTime.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMainUniqueId() {
        return mainUniqueId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderName() {
        return senderName;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMainUniqueId(String mainUniqueId) {
        this.mainUniqueId = mainUniqueId;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
    }
}
