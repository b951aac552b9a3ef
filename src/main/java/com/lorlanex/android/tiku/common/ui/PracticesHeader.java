/*
 * Adds nothing to BasePracticesHeader: both constructors pass straight to it, so all layout and
 * behaviour come from the base.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The header of the program's question and analysis screens. */
public class PracticesHeader extends BasePracticesHeader {
    public PracticesHeader(Context context) {
        super(context);
    }

    public PracticesHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
