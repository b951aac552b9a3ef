package com.lorlanex.android.platform.widgets.pullrefresh.listener;

/** Hears both refresh and load-more of an HqwxRefreshLayout. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
