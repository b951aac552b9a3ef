// Stand-in for the unserved SmartRefreshLayout 1.x: one listener for refresh and load more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
