/*
 * Turns touches on a RecyclerView into item taps and long presses: a gesture detector watches each
 * event, finds the child view under the touch point and hands its ViewHolder to the abstract
 * onItemClick or onItemLongPress.
 */
package com.android.tiku.architect.activity.editsubject;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView rv) {
        this.recyclerView = rv;
        gestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns false so the RecyclerView keeps scrolling and children still get the touch; the
        // detector only observes.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // RecyclerView calls this only for a listener that intercepted, which this one never does,
        // so detection runs in onInterceptTouchEvent.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Taps on empty space between or after items find no child and are ignored.
            if (v != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(v);
                OnRecyclerItemClickListener.this.onItemClick(vh);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (v != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(v);
                OnRecyclerItemClickListener.this.onItemLongPress(vh);
            }
        }
    }
}
