/*
 * DividerItemDecoration unchanged; orientation must be VERTICAL or HORIZONTAL, and the line is the
 * theme's listDivider drawable.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A thin line between the rows of a list, across (VERTICAL) or along (HORIZONTAL) it. */
public class MyDividerItemDecoration extends DividerItemDecoration {
    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
