/*
 * Info line with type code 100, empty content and role None; the list shows only its text.
 */
package com.zaltenex.liveclass.module.message.model;

public class InfoMessage extends MessageData {

    private String text;

    public InfoMessage(String text) {
        super(100, "", MessageRole.None);
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
