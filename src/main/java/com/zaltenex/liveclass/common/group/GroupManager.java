/*
 * Keeps the registered group views and, for each mode-0 view on screen, a record of the views it
 * hid. onShow hides and records the others; onHide takes the record out and re-shows those views.
 */
package com.zaltenex.liveclass.common.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the room's dialogs from piling up: a dialog of mode 0 hides the others while it is shown,
 * and they come back when it closes.
 */
public class GroupManager implements IGroupManager {
    private final List<IGroupView> views = new ArrayList<>();
    private final Map<IGroupView, List<IGroupView>> hiddenBy = new HashMap<>();

    @Override
    public void register(IGroupView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void unregister(IGroupView view) {
        views.remove(view);
        hiddenBy.remove(view);
    }

    @Override
    public void onShow(IGroupView view) {
        // A second onShow from a view that is already hiding others is ignored, so its first
        // record is kept.
        if (view.getMode() != 0 || hiddenBy.containsKey(view)) {
            return;
        }
        List<IGroupView> hidden = new ArrayList<>();
        for (IGroupView other : views) {
            // With A and B shown, a mode-0 C hides both, and C's record holds A and B.
            if (other != view && other.isShown()) {
                other.hideDialog();
                hidden.add(other);
            }
        }
        hiddenBy.put(view, hidden);
    }

    @Override
    public void onHide(IGroupView view) {
        List<IGroupView> hidden = hiddenBy.remove(view);
        if (hidden != null) {
            for (IGroupView other : hidden) {
                // A view unregistered in the meantime stays hidden: if B left while C was up,
                // closing C re-shows only A.
                if (views.contains(other)) {
                    other.showTracked();
                }
            }
        }
    }

    public void clear() {
        views.clear();
        hiddenBy.clear();
    }

    /** The small class lets go of its views when it closes. */
    public void release() {
        clear();
    }
}
