/*
 * All drawing and page tracking come from CircleIndicator; only its constructors are passed
 * through, for use from code and from XML layouts.
 */
package com.android.tiku.architect.common.ui.PagerIndicator;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tiku.architect.common.ui.CircleIndicator.CircleIndicator;

/**
 * One dot per page of a ViewPager, the current page's dot highlighted.
 */
public class CirclePageIndicator extends CircleIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
