/*
 * A ScrollView that forwards every scroll position change, with the new horizontal and vertical
 * offsets, to each registered listener in the order they were added. Below Honeycomb it also turns
 * off the top and bottom fading edges while mDisableEdgeEffects is true.
 */
package com.android.tiku.architect.common.ui.FadingTopBar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来监听滑动的ScrollView
 */
public class ObservableScrollView extends ScrollView implements ObservableScrollable {
    private List<OnScrollChangedListener> mListener = new ArrayList<>();
    private boolean mDisableEdgeEffects = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Listeners are called synchronously on each scroll change, after the ScrollView's own
        // handling.
        if (mListener != null && mListener.size() != 0){
            for (OnScrollChangedListener listener: mListener){
                listener.onScroll(l, t);
            }
        }
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        if (mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            return 0;
        }
        return super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        if (mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            return 0;
        }
        return super.getBottomFadingEdgeStrength();
    }

    @Override
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Null is ignored; a listener added twice is kept twice and called twice per scroll.
        if (listener == null) return;

        mListener.add(listener);
    }

    @Override
    public void removeListener(OnScrollChangedListener listener) {
        if (mListener == null || listener == null) return;

        // List.remove drops only the first matching entry.
        mListener.remove(listener);
    }
}
