/*
 * Builds outgoing plain-text chat messages on the JSON body of OnlineServiceMessage, with
 * messageType 1 and the event fixed to chatMessage.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONObject;

public class TextMessage extends OnlineServiceMessage {

    public TextMessage(String body) {
        super(body);
    }

    public TextMessage(JSONObject body) {
        super(body);
    }

    /**
     * Order matters: setSystemInfo and the setters write into the body first, and setExtra runs
     * last so the serialized string contains all of them.
     */
    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage("");
        message.setSystemInfo();
        message.setEvent(message.getEvent());
        message.setMessageType();
        message.setContent(content);
        message.setExtra(message.getBody().toString());
        return message;
    }
    /**
     * Same as obtain(content), but also stores the knowledge string when it is not null.
     */
    public static TextMessage obtain(String content,String knowledge) {
        TextMessage message = new TextMessage("");
        message.setSystemInfo();
        message.setEvent(message.getEvent());
        message.setMessageType();
        message.setContent(content);
        message.setKnowledgeStr(knowledge);
        message.setExtra(message.getBody().toString());
        return message;
    }
    public void setMessageType() {
        put(MESSAGE_TYPE, 1);
    }

    public String getContent() {
        return getString(CONTENT);
    }

    @Override
    public void setContent(String content) {
        put(CONTENT, content);
    }

    public Integer getMessageType() {
        return getInteger(MESSAGE_TYPE);
    }

    /**
     * Constant regardless of the body, so on this class setSystemInfo and setEvent write
     * chatMessage.
     */
    public String getEvent() {
        return "chatMessage";
    }
}
