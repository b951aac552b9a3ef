/*
 * Adds nothing to PtrFrameLayout: each of the three constructors hands its arguments straight to
 * the matching parent constructor, so refresh and load-more behave exactly as in the parent.
 */
package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The PtrFrameLayout of the record and paper lists.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
