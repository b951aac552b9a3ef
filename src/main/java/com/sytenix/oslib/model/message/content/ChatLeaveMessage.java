/*
 * Carries the leave-a-message form in both directions. Incoming messages list form fields under
 * "leaveMessageFields", which getFormBean turns into FormBean objects. Outgoing ones are built by
 * obtain, which maps each field's name to its filled-in content under "payloads" and then copies
 * the body into extra.
 */
package com.sytenix.oslib.model.message.content;

import com.sytenix.oslib.model.form.FormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 留言消息
 */
public class ChatLeaveMessage extends OnlineServiceMessage {
    private static final String LEAVE_MESSAGE_FIELDS = "leaveMessageFields";
    private static final String LEAVE_TIP = "leaveTip";
    private static final String PAYLOADS = "payloads";
    private ArrayList<FormBean> formBeans = null;

    public ChatLeaveMessage(String content) {
        super(content);
    }

    public static ChatLeaveMessage obtain(List<FormBean> formBeans) {
        ChatLeaveMessage leaveMessage = new ChatLeaveMessage("");
        leaveMessage.setSystemInfo();
        // A null or empty list still produces an empty payload map. If two beans share a name, the
        // later one's content replaces the earlier one's.
        Map<String, Object> map = new HashMap<>();
        if (formBeans != null && formBeans.size() > 0) {
            for (FormBean formBean : formBeans) {
                map.put(formBean.getName(), formBean.getContent());
            }
        }
        leaveMessage.putMap(PAYLOADS, map);
        leaveMessage.setExtra(leaveMessage.getBody().toString());
        return leaveMessage;
    }

    public ArrayList<FormBean> getFormBean() {
        // The list is built on the first call and kept. Later calls return the same list object,
        // even if the body has changed since.
        if (formBeans != null) {
            return formBeans;
        }
        formBeans = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(LEAVE_MESSAGE_FIELDS);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Entries are read in array order, so the form keeps the field order sent in the
                // message.
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                FormBean formBean = FormBean.fromJson(jsonObject1);
                formBeans.add(formBean);
            }
        }
        return formBeans;
    }

    public ChatLeaveMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatLeaveMessage";
    }

    public String getLeaveTip() {
        return getString(LEAVE_TIP);
    }
}
