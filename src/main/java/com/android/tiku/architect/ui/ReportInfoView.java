/*
 * A vertical, horizontally centred pair of texts: a count on top and a tips line beneath it.
 * Callers set both texts, style the count with setCountTextStyle, choose useLargeStyle or
 * useSmallStyle for the tips, and can push the tips down with setTipsTextMarginTop.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One figure of a report: the count, and under it the tips saying what it counts. The large style
 * is for the headline figures, the small one for the figures beside them.
 */
public class ReportInfoView extends LinearLayout {
    private final TextView countText;
    private final TextView tipsText;

    public ReportInfoView(Context context) {
        this(context, null);
    }

    public ReportInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        countText = new TextView(context);
        tipsText = new TextView(context);
        addView(countText);
        addView(tipsText);
    }

    public void setCountText(CharSequence text) {
        countText.setText(text);
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setCountTextStyle(int color, float sizeSp) {
        countText.setTextColor(color);
        // The size is in sp, so it scales with the user's font-size setting.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * The tips view was added without explicit params, so it carries LinearLayout's default
     * LinearLayout.LayoutParams and the cast holds. px is in raw pixels, and requestLayout makes
     * the new margin take effect.
     */
    public void setTipsTextMarginTop(int px) {
        ((LayoutParams) tipsText.getLayoutParams()).topMargin = px;
        tipsText.requestLayout();
    }

    public void useLargeStyle() {
        // The two styles differ only in size, 13sp against 11sp; both use the same colour.
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipsText.setTextColor(0xFF999999);
    }

    public void useSmallStyle() {
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tipsText.setTextColor(0xFF999999);
    }
}
