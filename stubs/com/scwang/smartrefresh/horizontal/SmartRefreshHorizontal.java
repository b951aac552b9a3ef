// Stand-in for the unserved SmartRefreshHorizontal: a frame that moves its inflated children (content, footer)
// into an inner SmartRefreshImpl that loads more when the content is pulled past its end sideways.
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshHorizontal extends FrameLayout {
    protected final SmartRefreshImpl mRefreshLayout;

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new SmartRefreshImpl(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            mRefreshLayout.addView(child);
        }
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Load more is turned on even for a null listener; SmartRefreshLayout's own setter turns
        // it on only for a non-null one.
        mRefreshLayout.setEnableLoadMore(true);
        return mRefreshLayout.setOnLoadMoreListener(listener);
    }
}
