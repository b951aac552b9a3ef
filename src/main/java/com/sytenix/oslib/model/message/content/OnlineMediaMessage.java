/*
 * Handles media chat messages under the "chatMessage" event, storing the file key and file name in
 * the body. The link comes from one of two sources: a local path set with setPath wins, otherwise
 * ResourceUtils builds it from the key, name, robot provider and sender type. getEncodeFileKey and
 * getEncodeFileName return URL-encoded forms of the same fields.
 */
package com.sytenix.oslib.model.message.content;

import android.text.TextUtils;

import com.sytenix.oslib.utils.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 多媒体消息
 */
public class OnlineMediaMessage extends OnlineServiceMessage {

    /**
     * Local state outside the body; null or empty means there is no local file.
     */
    protected String path;

    public OnlineMediaMessage(String content) {
        super(content);
    }

    /**
     * 多媒体消息fileKey encode
     */
    public String getEncodeFileKey() {
        String key = getString("fileKey");
        // Null or empty values come back unchanged. URLEncoder uses form encoding, so "a b.png"
        // becomes "a+b.png".
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return key;
    }

    /**
     * 文件名称encode
     */
    public String getEncodeFileName() {
        String name = getString("fileName");
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return name;
    }

    /**
     * 多媒体消息url
     */
    public String getUri() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return ResourceUtils
                .getUri(getFileKey(), getFileName(), getRobotProvider(), false, getSenderType(), false);
    }

    /**
     * 多媒体消息url的key
     */
    public String getUriKey() {
        if (!TextUtils.isEmpty(path)) {
            // With a local path there is no remote resource key, so null is returned.
            return null;
        }
        return ResourceUtils
                .getUriKey(getFileKey(), getFileName(), getRobotProvider(), false, getSenderType(), false);
    }

    public OnlineMediaMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    /**
     * 获取文件key
     */
    public String getFileKey() {
        return getString("fileKey");
    }

    /**
     * 文件名称
     */
    public String getFileName() {
        return getString("fileName");
    }

    /**
     * 获取消息名称
     */
    public String getName() {
        // Reads the same "fileName" field as getFileName.
        return getString("fileName");
    }

    /**
     * 设置文件key
     */
    public void setFileKey(String fileKey) {
        put("fileKey", fileKey);
    }

    /**
     * 文件名称
     */
    public void setFileName(String fileName) {
        put("fileName", fileName);
    }

    /**
     * 设置本地路径,设置后getUri直接返回该路径
     */
    public void setPath(String path) {
        this.path = path;
    }
}
