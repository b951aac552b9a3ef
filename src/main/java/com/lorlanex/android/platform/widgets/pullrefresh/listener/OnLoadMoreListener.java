/*
 * A single callback, so a lambda fits. The layout argument lets one listener tell several layouts
 * apart.
 */
package com.lorlanex.android.platform.widgets.pullrefresh.listener;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/** Hears that the list of an HqwxRefreshLayout was scrolled to the end to load more. */
public interface OnLoadMoreListener {
    void onLoadMore(HqwxRefreshLayout refreshLayout);
}
