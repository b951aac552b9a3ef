/*
 * Adds nothing to BottomTabIndicator: both constructors pass straight to the parent, which builds
 * the RadioBadgeView tabs that carry the badges.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's bottom tab bar, whose tabs carry badges (see RadioBadgeView).
 */
public class BadgeBottomTabIndicator extends BottomTabIndicator {

    public BadgeBottomTabIndicator(Context context) {
        super(context);
    }

    public BadgeBottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
