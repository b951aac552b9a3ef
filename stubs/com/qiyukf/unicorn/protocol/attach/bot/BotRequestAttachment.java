// Stand-in for the unserved Qiyu customer-service SDK: asks a robot for more (e.g. type "order_list").
package com.qiyukf.unicorn.protocol.attach.bot;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;

public class BotRequestAttachment extends CustomAttachment {
    @AttachTag("id")
    private String botId;
    @AttachTag("name")
    private String botName;
    @AttachTag("type")
    private String type;

    public void setBotId(String botId) { this.botId = botId; }
    public void setBotName(String botName) { this.botName = botName; }
    public void setType(String type) { this.type = type; }
}
