/*
 * Wraps one child view and sends requests to a PtrHandler: a long enough downward drag asks for a
 * refresh, and reaching the list end asks for more data. setPtrHandler hooks the list's scroll
 * listener and setFooterEnable adds the footer, so the child must already be attached when either
 * runs. Touch handling records the down point in onInterceptTouchEvent, takes the drag once it
 * passes the slop, and decides on release in onTouchEvent. The upLoading flag is shared by the
 * scroll path, performUpLoading and upLoadComplete.
 */
package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull down to refresh, and load more at the end of a list: wraps one content view (a list).
 * A pull down past the threshold, where the handler allows it, starts onRefreshBegin; reaching
 * the last row with the footer on starts onUpLoadBegin, and the screen reports the load's end
 * through upLoadComplete (PtuUIHandler states: 0 done, 1 failed, 2 no more data).
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean pullToRefresh = true;
    private boolean footerEnable;
    /**
     * True from performUpLoading until upLoadComplete; while it is set, scroll events and footer
     * taps start no new load.
     */
    private boolean upLoading;
    private PtrDefaultFooter footer;
    private float downY;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
        View content = content();
        // Only an AbsListView child gets the listener; with any other child, or with no child yet,
        // scrolling never starts a load.
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (PtrFrameLayout.this.handler == null) return;
                    PtrFrameLayout.this.handler.onContentScroll(view, first, visible, total);
                    // The last row is in view when first + visible reaches total, e.g. first 10,
                    // visible 5, total 15. The total > 0 test keeps an empty list from firing.
                    if (footerEnable && !upLoading && total > 0 && first + visible >= total
                            && PtrFrameLayout.this.handler.checkContentCanShowFooter(view, footer)) {
                        performUpLoading();
                    }
                }
            });
        }
    }

    /** Whether a pull down refreshes. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /** Shows the load-more footer under the list. */
    public void setFooterEnable(boolean enable) {
        footerEnable = enable;
        View content = content();
        // The footer is made once and only for a ListView. Turning the flag off later leaves the
        // footer view in the list.
        if (enable && footer == null && content instanceof ListView) {
            footer = new PtrDefaultFooter(getContext());
            footer.setPtrFrameLayout(this);
            ((ListView) content).addFooterView(footer, null, false);
        }
    }

    /** Starts loading more (also a tap on a failed footer). */
    public void performUpLoading() {
        if (handler == null || upLoading) return;
        upLoading = true;
        if (footer != null) footer.onUploading();
        handler.onUpLoadBegin(this);
    }

    public void upLoadComplete(int state) {
        upLoading = false;
        if (footer == null) return;
        if (state == PtuUIHandler.STATE_UPLOAD_FAILURED) footer.onUploadFailured();
        else if (state == PtuUIHandler.STATE_UPLOAD_NO_MORE_DATA) footer.onNoMoreData();
        else footer.onUploadFinish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // Intercepts only a downward move larger than the touch slop, and only while canPull
        // allows it; upward moves and small jitters stay with the child.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - downY > touchSlop) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A release more than a sixth of this view's height below the down point refreshes, e.g.
        // 200 px on a 1200 px view. canPull has already checked that handler is not null.
        if (ev.getAction() == MotionEvent.ACTION_UP && canPull() && ev.getY() - downY > getHeight() / 6f) {
            handler.onRefreshBegin(this);
            return true;
        }
        // Claiming ACTION_DOWN keeps the later MOVE and UP events coming here when no child
        // consumed the touch.
        return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    private boolean canPull() {
        return pullToRefresh && handler != null && content() != null && handler.checkCanDoRefresh(this, content(), null);
    }
}
