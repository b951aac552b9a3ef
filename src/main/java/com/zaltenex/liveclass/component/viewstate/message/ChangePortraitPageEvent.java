/*
 * A request to switch the portrait view to the given page, which is fixed when the event is built.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class ChangePortraitPageEvent extends BaseEvent {
    private PortraitPage page;

    public ChangePortraitPageEvent(PortraitPage page) {
        this.page = page;
    }

    public PortraitPage getPortraitPage() {
        return page;
    }
}
