// Stand-in for the unserved in-house online-service library (timclientlib): a text message; extra holds its JSON payload.
package com.sytenix.timclientlib.model.message;

public class TextMessage {
    protected String extra;
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setExtra(String extra) { this.extra = extra; }
}
