/*
 * Carries a single-value Type, which the constructor stores in a public field for the receiver.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description:上传视频消息
 */
public class VideoUploadMessage extends BaseMessage {

    public enum Type{
        VIDEO_ACTIVITY_PASS_DATA
    }

    public Type type;

    public VideoUploadMessage(Type type) {
        this.type = type;
    }
}
