// Stand-in for the unserved Qiyu customer-service SDK: a robot's reply with questions to pick.
package com.qiyukf.unicorn.model.msg.attach.bot.receive;

import com.qiyukf.unicorn.message.model.CustomAttachment;

import java.util.List;

public class MixReplyAttachment extends CustomAttachment {
    private String label;
    private List<Question> questions;

    public String getLabel() { return label; }
    public List<Question> getQuestions() { return questions; }

    public static class Question {
        private long id;
        private String text;
        private String target;
        private String params;

        public long getId() { return id; }
        public String getText() { return text; }
        public String getTarget() { return target; }
        public String getParams() { return params; }
    }
}
