/*
 * Reads a knowledge-base common-questions message whose content is itself a JSON string. getHead
 * pulls the question text from that string through getContentString. getRichContent parses that
 * text as HTML once and caches the result, and getClickList returns only the list entries whose
 * type is "click". Each reader parses the content string again, so none of them changes the stored
 * content.
 */
package com.sytenix.oslib.model.message.content;

import android.text.TextUtils;

import com.sytenix.spanhtml.JsoupUtil;
import com.sytenix.spanhtml.bean.Html;
import com.sytenix.timclientlib.utils.TStringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识库常见问题列表消息
 */
public class ChatKnowledgeCommonMessage extends OnlineServiceMessage {
    public static final String CLICK = "click";
    public static final String TYPE = "type";
    private ArrayList<Html> richContent;

    public ChatKnowledgeCommonMessage(String content) {
        super(content);
    }

    public JSONArray getClickList() {
        String content = getContent();
        JSONArray jsonArray;
        try {
            if (TStringUtils.isNotEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null) {
                    // Walking from the end means remove(i) only shifts entries that were already
                    // checked. For example, types [click, link, click] keep indexes 2 and 0 and
                    // drop 1, leaving two entries.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        JSONObject targetJsonObject = jsonArray.getJSONObject(i);
                        if (!targetJsonObject.has(TYPE) || !targetJsonObject.optString(TYPE).equals(CLICK)) {
                            jsonArray.remove(i);
                        }
                    }
                    return jsonArray;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty content, invalid JSON and a missing "list" all give null rather than an empty
        // array.
        return null;
    }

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
        // A missing key, an empty value, empty content and a parse failure all give "", never
        // null.
        return "";
    }

    @Override
    public ArrayList<Html> getRichContent() {
        // The parsed list is cached after the first success. An empty head returns null without
        // caching, so the head is checked again on the next call.
        if (richContent != null) {
            return richContent;
        }
        String head = getHead();
        if (TextUtils.isEmpty(head)) {
            return null;
        }
        richContent = JsoupUtil.parseHtml(head);
        return richContent;
    }

    public ChatKnowledgeCommonMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * 问题
     */
    public String getHead() {
        return getContentString("head");
    }
}
