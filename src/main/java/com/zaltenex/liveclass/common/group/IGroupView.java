/*
 * The manager reads mode and isShown, then calls hideDialog or showTracked to move a dialog aside
 * and back.
 */
package com.zaltenex.liveclass.common.group;

/**
 * A dialog of the room that belongs to a group.
 */
public interface IGroupView {
    /**
     * 0: shown alone (the group's other dialogs step aside); any other mode shows alongside them.
     */
    int getMode();

    boolean isShown();

    void showTracked();

    void hideDialog();
}
