/*
 * A RecyclerView layout manager that places every item in rows from left to right and wraps to a
 * new row when an item would cross the right padding. Each layout pass scraps all views, then
 * measures and positions every item, with no scrolling; afterwards contentHeight holds the rows'
 * total height.
 */
package com.android.tiku.architect.ui.flowmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out in rows like words of a text: left to right, starting a new row when the next
 * item does not fit the width. contentHeight is the rows' total height after a layout.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    protected int layoutWidth;
    protected int layoutHeight;
    protected int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content defaults let each item measure to its own size, which the row fitting
        // relies on.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x check keeps an item wider than the row on a row of its own instead of leaving
            // an empty row. Example: with width 300, no padding and items 120 wide, the first two
            // items sit at 0 and 120; the third would end at 360, so it starts a new row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Each row is as tall as its tallest item. With no items, y and rowHeight keep their start
        // values and the result is 0.
        contentHeight = y + rowHeight - getPaddingTop();
    }
}
