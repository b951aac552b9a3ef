/*
 * Gives every item the same horizontal inset, converted once from 8dp to pixels when the
 * decoration is built. Neighbouring items therefore sit 16dp apart, and the two ends of the row
 * get 8dp.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DisplayUtils;

/** Spaces the share targets of a horizontal row evenly (8dp on each side of an item). */
public class ShareItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ShareItemDecoration(Context context) {
        space = DisplayUtils.dip2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left and right are set; top and bottom stay 0, so item heights are untouched.
        outRect.set(space, 0, space, 0);
    }
}
