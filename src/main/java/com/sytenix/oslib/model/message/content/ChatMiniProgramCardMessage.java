/*
 * Reads a mini-program card whose fields sit inside a JSON string stored as the message content.
 * Every getter passes its key to getContentString, which parses that string afresh each time.
 * Reading several fields therefore parses it several times.
 */
package com.sytenix.oslib.model.message.content;

import com.sytenix.timclientlib.utils.TStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小程序卡片消息
 */
public class ChatMiniProgramCardMessage extends OnlineServiceMessage {
    public ChatMiniProgramCardMessage(String content) {
        super(content);
    }

    /**
     * Returns "" when the content is empty or not valid JSON, or when the key is missing or its
     * value is empty. Callers never get null.
     */
    protected String getContentString(String key) {
        String content = getContent();
        JSONObject jsonObject;
        try {
            if (TStringUtils.isNotEmpty(content)) {
                jsonObject = new JSONObject(content);
                String value = jsonObject.optString(key);
                if (TStringUtils.isNotEmpty(value)) {
                    return value;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ChatMiniProgramCardMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * appid
     */
    public String getAppId() {
        // Key case differs between fields ("appid", "pagepath" and "picurl" against "appLogo" and
        // "appName"), so each key must match the content exactly.
        return getContentString("appid");
    }

    /**
     * 小程序logo
     */
    public String getAppLogo() {
        return getContentString("appLogo");
    }

    /**
     * 小程序名称
     */
    public String getAppName() {
        return getContentString("appName");
    }

    /**
     * appSecret
     */
    public String getAppSecret() {
        return getContentString("appSecret");
    }

    /**
     * 卡片类型
     */
    public String getCardType() {
        return getContentString("cardType");
    }

    /**
     * 卡片内跳转路径
     */
    public String getPagePath() {
        return getContentString("pagepath");
    }

    /**
     * 图片url
     */
    public String getPicUrl() {
        return getContentString("picurl");
    }

    /**
     * 卡片标题
     */
    public String getTitle() {
        return getContentString("title");
    }
}
