package com.android.tiku.architect.common.ui.ptr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Default checks for pull-down refresh and for showing the footer
 *
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * Indicate whether execute the refreshing
     * Default implementation is checking {@link #checkContentCanBePulledDown(PtrFrameLayout, View, View)}}.
     * In some special case you may want to rewrite this method. like this:
     * <pre>
     * &#064;Override
     * public boolean checkCanDoRefresh(final PullToRefreshFrameLayout frame, final AbsListView list, final View header) {
     * return android.os.Build.VERSION.SDK_INT < 14 ? PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header)
     * : PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header) && list.getFirstVisiblePosition() == 0;
     * }
     * </pre>
     */
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Default implement for check can do refresh
     */
    @SuppressLint("NewApi")
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {

        // Plain views and empty groups cannot scroll, so they always allow a pull-down.
        if (!(content instanceof ViewGroup)) return true;

        ViewGroup viewGroup = (ViewGroup) content;
        if (viewGroup.getChildCount() == 0) return true;

        if (viewGroup instanceof AbsListView) {
            AbsListView absListView = (AbsListView) viewGroup;
            // Any first visible position past 0 means the list is scrolled, so refresh is refused
            // without further checks.
            if (absListView.getFirstVisiblePosition() > 0) return false;
            // canScrollVertically(-1) reports whether the list can still scroll up; older APIs
            // fall back to scrollY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                return !absListView.canScrollVertically(-1);
            else
                return absListView.getScrollY() == 0;
        } else {

            // For other groups only the first child is checked: it counts as at the top when it
            // sits at top padding plus its top margin, e.g. padding 8 and margin 4 give 12.
            View child = viewGroup.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int top = child.getTop();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                return top == viewGroup.getPaddingTop() + ((ViewGroup.MarginLayoutParams) lp).topMargin;
            } else {
                return top == viewGroup.getPaddingTop();
            }
        }
    }

    @Override
    public boolean checkContentCanShowFooter(View content, View footer) {
        if (content instanceof ListView) {
            ListView listView = (ListView) content;
            int lastItemPosition = listView.getLastVisiblePosition();
            // With no adapter the footer is never shown.
            if (null == listView.getAdapter()) return false;
            // Only when the adapter's last item is visible (and the list isn't empty, -1) is the
            // bottom checked.
            if (listView.getAdapter().getCount() - 1 == lastItemPosition && -1 != lastItemPosition) {
                View last = listView.getChildAt(listView.getChildCount() - 1);
                ViewGroup.LayoutParams lp = last.getLayoutParams();
                int bottom = last.getBottom();
                int itemViewBottom = listView.getHeight() - listView.getPaddingBottom();
                // The last child's bottom must reach the height minus bottom padding, less its
                // bottom margin if any.
                return bottom >= (lp instanceof ViewGroup.MarginLayoutParams ?
                        itemViewBottom - ((ViewGroup.MarginLayoutParams) lp).bottomMargin : itemViewBottom);
            } else {
                // When the last item isn't visible the footer is made visible as a side effect,
                // yet false is still returned.
                if (footer.getVisibility() == View.GONE) footer.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
