/*
 * A focusable popup sized to its content. The transparent background drawable lets outside touches
 * and the back key dismiss it.
 */
package com.zaltenex.ghost.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup sized by its content that a touch outside closes.
 */
public class PopupWindowExt extends PopupWindow {

    public PopupWindowExt() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the popup below the anchor, moved by (x, y) pixels. */
    public void showAt(View anchor, int x, int y) {
        // The offsets are measured from the anchor's bottom-left corner.
        showAsDropDown(anchor, x, y);
    }
}
