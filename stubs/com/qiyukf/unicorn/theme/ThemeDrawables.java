// Stand-in for the unserved Qiyu customer-service SDK: colours and backgrounds made from the theme colour.
package com.qiyukf.unicorn.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class ThemeDrawables {
    private static final int[] SELECTED = {android.R.attr.state_selected};

    public static ColorStateList createTextColor(int color) {
        return new ColorStateList(new int[][]{SELECTED, {}}, new int[]{color, Color.GRAY});
    }

    private static GradientDrawable round(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(8);
        d.setColor(fill);
        d.setStroke(2, stroke);
        return d;
    }

    public static Drawable createButtonBackground(int color) { return round(color, color); }

    public static Drawable createSelectorBackground(int color) {
        StateListDrawable d = new StateListDrawable();
        d.addState(SELECTED, round(Color.WHITE, color));
        d.addState(new int[0], round(Color.WHITE, Color.LTGRAY));
        return d;
    }

    public static Drawable createTagBackground(int color) { return createSelectorBackground(color); }
}
