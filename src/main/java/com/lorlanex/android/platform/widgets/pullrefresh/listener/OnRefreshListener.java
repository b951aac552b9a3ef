/*
 * A single callback, so a lambda fits. The layout argument lets a shared listener tell its layouts
 * apart.
 */
package com.lorlanex.android.platform.widgets.pullrefresh.listener;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/** Hears that the list of an HqwxRefreshLayout was pulled down to refresh. */
public interface OnRefreshListener {
    void onRefresh(HqwxRefreshLayout refreshLayout);
}
