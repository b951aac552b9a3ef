/*
 * Lays out a list as LinearLayoutManager does, but turns an index error thrown in the middle of a
 * layout pass into a logged warning, so the list keeps running and is laid out again on the next
 * pass.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A linear layout manager that survives the adapter's data changing under a layout pass: the
 * "inconsistency detected" error is caught and the layout is left to the next pass.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught here, and any other error still propagates.
            android.util.Log.w("WrapLinearLayoutManager", "layout skipped", e);
        }
    }
}
