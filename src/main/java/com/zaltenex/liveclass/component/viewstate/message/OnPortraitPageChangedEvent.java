/*
 * Tells listeners which portrait page is now shown; the page is fixed when the event is built.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OnPortraitPageChangedEvent extends BaseEvent {
    private PortraitPage page;

    public OnPortraitPageChangedEvent(PortraitPage page) {
        this.page = page;
    }

    public PortraitPage getPage() {
        return page;
    }
}
