/*
 * Bundles the page the pictures were picked on, their paths and whether they go at full size, all
 * fixed at construction.
 */
package com.zaltenex.liveclass.module.consultation.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

import java.util.List;

/**
 * Pictures were picked on a page (original size or not) to be sent.
 */
public class OnPictureSelectedEvent extends BaseEvent {
    private PortraitPage page;
    private List<String> paths;
    private boolean original;

    public OnPictureSelectedEvent(PortraitPage page, List<String> paths, boolean original) {
        this.page = page;
        // The list is kept by reference, not copied, so later changes made by the poster show
        // through getPaths.
        this.paths = paths;
        this.original = original;
    }

    public PortraitPage getPage() {
        return page;
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean isOriginal() {
        return original;
    }
}
