/*
 * Reads a transfer-choice message: an endpoint, a content text, and a "switchValue" array that
 * getSwitchValue turns into ChatIdNext entries.
 */
package com.sytenix.oslib.model.message.content;

import com.sytenix.oslib.model.bean.ChatIdNext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSwitchMessage extends OnlineServiceMessage {
    private static final String ENDPOINT = "endpoint";
    private static final String SWITCH_VALUE = "switchValue";

    public ChatSwitchMessage(String content) {
        super(content);
    }
    public List<ChatIdNext> getSwitchValue() {
        // The result is always a list, empty when the array is missing or empty. An entry for
        // which getJSONObject throws is skipped while the others are kept.
        List<ChatIdNext> list = new ArrayList<>();
        ChatIdNext idNext = null;
        JSONArray jsonArray = getJSONArray(SWITCH_VALUE);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    idNext = ChatIdNext.fromJson(jsonArray.getJSONObject(i));
                    list.add(idNext);
                } catch (JSONException e) {
                }
            }
        }
        return list;
    }

    public ChatSwitchMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getContent() {
        return getString("content");
    }

    public String getEndpoint() {
        return getString(ENDPOINT);
    }
}
