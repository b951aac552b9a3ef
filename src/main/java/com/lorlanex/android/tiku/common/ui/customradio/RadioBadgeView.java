/*
 * A FrameLayout stacking a centred title TextView that fills the tab with a wrap-content BadgeView
 * pinned to the top-end corner over it. BottomTabIndicator sets the title and icon through setTab
 * and toggles selection on getTabView; callers reach the badge through getBadgeView.
 */
package com.lorlanex.android.tiku.common.ui.customradio;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One bottom tab: its title with the icon above it, and a badge at the top right.
 */
public class RadioBadgeView extends FrameLayout {
    private final TextView tab;
    private final BadgeView badgeView;

    public RadioBadgeView(Context context) {
        super(context);
        tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(11);
        addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new BadgeView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setTab(CharSequence title, int iconId) {
        tab.setText(title);
        // The icon goes in the top compound slot, drawn above the text at its intrinsic size, so a
        // state-list icon follows the TextView's selected state.
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }

    public TextView getTabView() {
        return tab;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }
}
