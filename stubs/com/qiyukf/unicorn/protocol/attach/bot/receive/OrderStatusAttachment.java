// Stand-in for the unserved Qiyu customer-service SDK: an order's state and its actions, as a robot sends them.
package com.qiyukf.unicorn.protocol.attach.bot.receive;

import com.qiyukf.unicorn.message.model.CustomAttachment;

import java.util.List;

public class OrderStatusAttachment extends CustomAttachment {
    private String label;
    private String content;
    private List<Action> actions;

    public String getLabel() { return label; }
    public String getContent() { return content; }
    public List<Action> getActions() { return actions; }

    public static class Action {
        private String label;
        private String type;
        private String target;
        private String params;

        public String getLabel() { return label; }
        public String getType() { return type; }
        public String getTarget() { return target; }
        public String getParams() { return params; }
    }
}
