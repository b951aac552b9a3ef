/*
 * Text chat message with type code 200, holding the raw text and a formatted version that the list
 * adapter builds on first bind and then reuses.
 */
package com.zaltenex.liveclass.module.message.model;

public class TextMessage extends MessageData {

    private CharSequence text;
    private CharSequence formattedText;

    public TextMessage(CharSequence text, String content, MessageRole role) {
        super(200, content, role);
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public CharSequence getFormattedText() {
        return formattedText;
    }

    public void setFormattedText(CharSequence text) {
        this.formattedText = text;
    }
}
