/*
 * Extends the support-library TabLayout by reaching into its first child, the strip that holds one
 * view per tab. It sets the left and right margins of every tab view to the stored values. The
 * margins are applied again after each setter and after each addTab, so tabs added later get them
 * too.
 */
package com.android.tiku.common.widgets.tablayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The design TabLayout with the selection indicator inset on the left and right of each tab
 * (margins in pixels, applied to every tab view).
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private int indicatorMarginLeft;
    private int indicatorMarginRight;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorMarginLeft(int margin) {
        indicatorMarginLeft = margin;
        applyMargins();
    }

    public void setIndicatorMarginRight(int margin) {
        indicatorMarginRight = margin;
        applyMargins();
    }

    private void applyMargins() {
        // Does nothing until the layout has a ViewGroup first child; the stored values are still
        // applied on the next addTab.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) tab.getLayoutParams();
                lp.leftMargin = indicatorMarginLeft;
                lp.rightMargin = indicatorMarginRight;
                // Setting the params back makes the changed margins request a new layout.
                tab.setLayoutParams(lp);
            }
        }
        // Redraws on the next animation frame so the indicator follows the new tab bounds.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Runs after the superclass has added the tab view, so the new tab is in the strip when
        // margins are set.
        applyMargins();
    }
}
