/*
 * Represents an attachment chat message, always reported as message type 8 under the "chatMessage"
 * event, and turns its stored file key and file name into a download link. getUri reads both
 * fields from the body on every call, so setFileKey and setFileName must be called before the link
 * is requested.
 */
package com.sytenix.oslib.model.message.content;

import android.net.Uri;

import com.sytenix.oslib.Api;
import com.sytenix.oslib.utils.HttpParameterUtils;

import org.json.JSONObject;

public class ChatAttachmentMessage extends OnlineServiceMessage {
    public ChatAttachmentMessage(String content) {
        super(content);
    }

    /**
     * 获取uri
     *
     * @return Uri
     */
    public String getUri() {
        // A new signature string is made on each call and appended as the last part of the query.
        String signature = HttpParameterUtils.generatorSignature();
        // The file key is joined in as it is; the file name is URL encoded as UTF-8.
        return Api.BASE_URL + "/api/kb/files/attachment?fileKey=" + getFileKey() + "&fileName=" + Uri.encode(getFileName())
            + "&" + signature;
    }

    public ChatAttachmentMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    public String getFileKey() {
        return getString("fileKey");
    }

    public String getFileName() {
        return getString("fileName");
    }

    @Override
    public Integer getMessageType() {
        return 8;
    }

    /**
     * 设置文件key
     */
    public void setFileKey(String fileKey) {
        put("fileKey", fileKey);
    }

    /**
     * 设置文件名称
     */
    public void setFileName(String fileName) {
        put("fileName", fileName);
    }
}
