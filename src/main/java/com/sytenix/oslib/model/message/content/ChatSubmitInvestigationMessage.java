/*
 * Builds the outgoing satisfaction-survey answer under the "chatSubmitInvestigation" event. obtain
 * writes the chosen options, the remark and the solved state into the body, then copies the
 * serialized body into extra. A setter called after obtain changes the body but not extra.
 */
package com.sytenix.oslib.model.message.content;

import com.sytenix.oslib.model.bean.ChatInvestigationSaveOption;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交满意度调查表单消息
 */
public class ChatSubmitInvestigationMessage extends OnlineServiceMessage {
    private static final String OPTIONS = "options";
    private static final String REMARK = "remark";
    private static final String SOLVE = "solve";
    private static final int STATUS_NOT_SOLVED = 0;
    private static final int STATUS_SOLVED = 1;

    public ChatSubmitInvestigationMessage(String content) {
        super(content);
    }

    public static ChatSubmitInvestigationMessage obtain(List<ChatInvestigationSaveOption> options, String remark, Boolean isSolve) {
        ChatSubmitInvestigationMessage submitInvestigationMessage = new ChatSubmitInvestigationMessage("");
        submitInvestigationMessage.setSystemInfo();
        submitInvestigationMessage.setOptions(options);
        submitInvestigationMessage.setRemark(remark);
        submitInvestigationMessage.isSolve(isSolve);
        submitInvestigationMessage.setExtra(submitInvestigationMessage.getBody().toString());
        return submitInvestigationMessage;
    }

    public void setOptions(List<ChatInvestigationSaveOption> options) {
        // A null or empty list leaves "options" out of the body entirely instead of writing an
        // empty array.
        if (options != null && options.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (ChatInvestigationSaveOption investigationSaveOption : options) {
                // Each option adds its own toJson result, keeping the list order.
                jsonArray.put(investigationSaveOption.toJson());
            }
            put(OPTIONS, jsonArray);
        }
    }

    public ChatSubmitInvestigationMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatSubmitInvestigation";
    }

    /**
     * 是否已解决
     */
    public void isSolve(Boolean isSolve) {
        // The solved state is sent as a number: true becomes 1 and false becomes 0.
        put(SOLVE, isSolve ? STATUS_SOLVED : STATUS_NOT_SOLVED);
    }

    /**
     * 备注
     */
    public void setRemark(String remark) {
        put(REMARK, remark);
    }
}
