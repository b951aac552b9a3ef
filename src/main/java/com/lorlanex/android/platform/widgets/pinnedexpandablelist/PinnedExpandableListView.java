/*
 * Extends ExpandableListView so that a header view, which is not a child, is drawn pinned over the
 * top of the list. The adapter must be a PinnedExpandableListAdapter and also becomes the scroll
 * listener; it reports a header state for the first visible position and fills in the header.
 * onMeasure measures the header, and onLayout places it and calls updatePinnedHeader, which sets
 * its offset, alpha and visibility. dispatchDraw paints the header after the rows, so it sits on
 * top.
 */
package com.lorlanex.android.platform.widgets.pinnedexpandablelist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView {

    private static final String TAG = PinnedExpandableListView.class.getSimpleName();

    private PinnedExpandableListAdapter adapter;
    private View pinnedHeaderView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;

    public PinnedExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        // Returns the adapter stored by setAdapter, or null before one is set.
        return adapter;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Any other adapter type is rejected with an IllegalArgumentException.
        if (!(adapter instanceof PinnedExpandableListAdapter)) {
            throw new IllegalArgumentException(PinnedExpandableListView.class.getSimpleName() + " must use adapter of type " + PinnedExpandableListAdapter.class.getSimpleName());
        }

        if (this.adapter != null) {
            // Clears the old adapter's scroll listener before the new adapter takes its place.
            setOnScrollListener(null);
        }

        this.adapter = (PinnedExpandableListAdapter) adapter;
        setOnScrollListener(this.adapter);

        super.setAdapter(adapter);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;

        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        } else {
            // Clearing the flag keeps dispatchDraw from drawing a null header.
            headerVisible = false;
        }

        // Triggers onMeasure and onLayout, so the new header gets its size and position.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after super so the header covers the rows beneath it.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            // Resets the header to the top before updatePinnedHeader may shift it.
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            int firstVisibleGroupPos = getFirstVisiblePosition();
            updatePinnedHeader(firstVisibleGroupPos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerHeight = pinnedHeaderView.getMeasuredHeight();
            headerWidth = pinnedHeaderView.getMeasuredWidth();
        }
    }

    public void updatePinnedHeader(int firstVisiblePosition) {
        if (pinnedHeaderView == null) {
            return;
        }

        // In state 2, a missing first child returns early and leaves headerVisible as it was.
        int state = adapter.getHeaderState(firstVisiblePosition);

        Log.i(TAG, "State: " + state);
        // state: 0 gone, 1 visible, 2 pushed up by the next group
        switch (state) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                adapter.configureHeader(pinnedHeaderView, firstVisiblePosition, 255);
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int bottom = firstView.getBottom();
                // This local is the header's current laid-out height and shadows the measured
                // field, which is used for the bottom edge below.
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {


                    // Example: a headerHeight of 60 and a first-child bottom of 45 give y = -15
                    // and alpha = 45 * 255 / 60 = 191, so the header moves up 15 pixels and is
                    // partly faded.
                    y = bottom - headerHeight;
                    int itemHeight = headerHeight + y;
                    alpha = itemHeight * 255 / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configureHeader(pinnedHeaderView, firstVisiblePosition, alpha);
                // Lays the header out again only when its offset has changed.
                if (pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;

                break;
        }
    }
}
