/*
 * A small TextView badge whose text and visibility update() recomputes after every change to style
 * or count, so the setters can be called in any order. The constructor sets white, centred 10sp
 * text on a red rounded background.
 */
package com.lorlanex.android.tiku.common.ui.customradio;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The badge on a tab: hidden at count 0; style 2 is a plain dot, any other style shows the count.
 */
public class BadgeView extends TextView {
    private int style;
    private int count;

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setTextColor(0xFFFFFFFF);
        // The radius is 8dp converted to pixels. At density 2 this is 16px, so the badge is at
        // least 32px on each side.
        setBadgeBackground((int) (8 * context.getResources().getDisplayMetrics().density), 0xFFFF3131);
        update();
    }

    public void setBadgeStyle(int style) {
        this.style = style;
        update();
    }

    /** A rounded background of this corner radius (px) and colour. */
    public void setBadgeBackground(int radius, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(color);
        setBackground(background);
        // A minimum size of twice the radius makes a one-digit badge a circle rather than a pill.
        setMinWidth(radius * 2);
        setMinHeight(radius * 2);
    }

    public void setBadgeCount(int count) {
        this.count = count;
        update();
    }

    public int getBadgeCount() {
        return count;
    }

    private void update() {
        // Count 5 with style 0 shows "5". With style 2 the text is empty, leaving a bare dot. A
        // count of 0 or below hides the badge with GONE.
        setText(style == 2 || count <= 0 ? "" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
