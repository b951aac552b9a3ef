/*
 * Extends the pull-refresh layout so callers can hide its two bottom views, mRefreshFooterView and
 * mLayoutBottomNoMore, and later restore exactly those that were showing. hideNoMoreView records
 * which views were visible in two flags. showNoMoreView brings back only the flagged views and
 * clears the flags, so the two calls work as a pair.
 */
package com.lorlanex.android.tiku.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

public class CommentDetailRefreshLayout extends HqwxRefreshLayout {

    /**
     * Each flag is set only when hideNoMoreView hid the matching view, so showNoMoreView never
     * reveals a view that was already hidden.
     */
    private boolean shouldRecoverFooterVisible1;
    private boolean shouldRecoverFooterVisible2;

    public CommentDetailRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public CommentDetailRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentDetailRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideNoMoreView() {
        if (mRefreshFooterView.getVisibility() == View.VISIBLE) {
            // A view that is already GONE leaves its flag as it was, so a second hide in a row
            // keeps the earlier record.
            shouldRecoverFooterVisible1 = true;
            mRefreshFooterView.setVisibility(View.GONE);
        }

        if (mLayoutBottomNoMore.getVisibility() == View.VISIBLE) {
            shouldRecoverFooterVisible2 = true;
            mLayoutBottomNoMore.setVisibility(View.GONE);
        }
    }

    /**
     * Without a prior hide this does nothing, since both flags start false.
     */
    public void showNoMoreView() {
        if (shouldRecoverFooterVisible1) {
            shouldRecoverFooterVisible1 = false;
            mRefreshFooterView.setVisibility(View.VISIBLE);
        }

        if (shouldRecoverFooterVisible2) {
            shouldRecoverFooterVisible2 = false;
            mLayoutBottomNoMore.setVisibility(View.VISIBLE);
        }
    }

}
