/*
 * Adds state_checked to its drawable state only while checked, so its drawables, and children that
 * duplicate its state, switch along with the selection.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** The frame around one tag: it is checked when the tag is selected, which its child's state follows. */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so repeating the same value costs
        // nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
