/*
 * Besides the usual group and child data, a subclass says which header state applies to the first
 * visible flat position and fills the header for it, with an alpha for fading. Attached as the
 * list's scroll listener, the adapter hands that position to the view on every scroll.
 */
package com.lorlanex.android.platform.widgets.pinnedexpandablelist;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

/**
 * The adapter a PinnedExpandableListView needs: it says how the pinned group header shows for the
 * first visible row and fills it in; as the list's scroll listener it moves the header along.
 */
public abstract class PinnedExpandableListAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    /** 0: no header, 1: header shown, 2: header pushed up by the next group. */
    public abstract int getHeaderState(int firstVisiblePosition);

    public abstract void configureHeader(View header, int firstVisiblePosition, int alpha);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedExpandableListView is told; on any other list the scroll is ignored.
        if (view instanceof PinnedExpandableListView) {
            ((PinnedExpandableListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }
}
