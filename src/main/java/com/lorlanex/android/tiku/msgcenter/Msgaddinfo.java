/*
 * Holds extra data for a message: avatar URL, nickname, reply and comment text, comment id and
 * body. Gson fills it by mapping each field to the JSON key of the same name, except nickName,
 * which comes from "uName". The getters and setters only read and store values, and toString
 * prints all six fields for logging.
 */
package com.lorlanex.android.tiku.msgcenter;

import com.google.gson.annotations.SerializedName;

public class Msgaddinfo {
    private String faceUrl;

    /**
     * The JSON key "uName" fills this field, so renaming the field does not change the mapping.
     */
    @SerializedName("uName")
    private String nickName;

    private String replyComment;

    /**
     * A primitive long, so a missing key leaves 0 rather than null.
     */
    private long commentId;

    private String commentContent;

    private String msgBody;

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyComment() {
        return replyComment;
    }
    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    @Override
    public String toString() {
        return "Msgaddinfo{" +
                "faceUrl='" + faceUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", replyComment='" + replyComment + '\'' +
                ", commentId=" + commentId +
                ", commentContent='" + commentContent + '\'' +
                ", msgBody='" + msgBody + '\'' +
                '}';
    }
}
