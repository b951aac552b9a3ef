/*
 * Adds nothing to the platform's CircleImageView: both constructors pass straight to it, so
 * layouts naming this class get the platform view's drawing unchanged.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The app's round avatar view: the platform's CircleImageView under the name the app's layouts use. */
public class CircleImageView extends com.lorlanex.android.platform.widgets.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
