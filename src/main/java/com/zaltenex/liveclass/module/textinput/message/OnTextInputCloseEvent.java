/*
 * Bus message sent when a text input closes. It carries the page the input belonged to, whether it
 * was cancelled or confirmed, and the text.
 */
package com.zaltenex.liveclass.module.textinput.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OnTextInputCloseEvent extends BaseEvent {
    public enum Reason {
        Cancel, Confirm
    }

    private PortraitPage page;
    private Reason reason;
    /**
     * Stored whatever the reason; the class never clears it on Cancel.
     */
    private String text;

    public OnTextInputCloseEvent(PortraitPage page, Reason reason, String text) {
        this.page = page;
        this.reason = reason;
        this.text = text;
    }

    public PortraitPage getPage() {
        return page;
    }

    public Reason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }
}
