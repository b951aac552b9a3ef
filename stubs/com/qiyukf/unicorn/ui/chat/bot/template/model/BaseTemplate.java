// Stand-in for the unserved Qiyu customer-service SDK: a bot template, named by its id.
package com.qiyukf.unicorn.ui.chat.bot.template.model;

public class BaseTemplate {
    private String id;

    public String getId() {
        return id;
    }
}
