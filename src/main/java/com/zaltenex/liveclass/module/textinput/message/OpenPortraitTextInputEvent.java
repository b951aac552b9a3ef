/*
 * Bus message naming a portrait page and a text; both are fixed at construction and only read
 * afterward.
 */
package com.zaltenex.liveclass.module.textinput.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OpenPortraitTextInputEvent extends BaseEvent {
    private PortraitPage page;
    private String text;

    public OpenPortraitTextInputEvent(PortraitPage page, String text) {
        this.page = page;
        this.text = text;
    }

    public PortraitPage getPage() {
        return page;
    }

    public String getText() {
        return text;
    }
}
