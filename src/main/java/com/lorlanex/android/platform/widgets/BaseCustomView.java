/*
 * A View that only forwards the three-argument constructor; subclasses must add the constructors
 * that layout inflation calls.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Parent of the views that draw themselves. */
public class BaseCustomView extends View {
    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
