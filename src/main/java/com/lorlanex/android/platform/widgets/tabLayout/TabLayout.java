/*
 * Swaps the Material tab row's indicator for a one-layer drawable of fixed width, so the selected
 * tab shows a short bar in its middle instead of one as wide as the tab.
 */
package com.lorlanex.android.platform.widgets.tabLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The Material tab row whose selection indicator can have a fixed width, centred under the tab.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The indicator is width pixels wide (the row tints it with its indicator colour). */
    public void setSelectedTabIndicatorWidth(int width) {
        // Layer gravity CENTER and a set layer width keep the only layer width pixels wide and
        // centred inside whatever bounds the row gives the indicator.
        LayerDrawable indicator = new LayerDrawable(new GradientDrawable[]{new GradientDrawable()});
        indicator.setLayerGravity(0, Gravity.CENTER);
        indicator.setLayerWidth(0, width);
        // The indicator's bounds then follow the tab's content rather than the whole tab.
        setTabIndicatorFullWidth(false);
        setSelectedTabIndicator(indicator);
    }
}
