// Stand-in for the unserved Qiyu customer-service SDK: a robot's notice, carrying what it answers with.
package com.qiyukf.unicorn.protocol.attach.bot;

import com.qiyukf.unicorn.message.model.CustomAttachment;

public class BotNotificationAttachment extends CustomAttachment {
    private CustomAttachment payload;

    public CustomAttachment getPayload() { return payload; }
}
