// Stand-in for the unserved SmartRefreshLayout 1.x: the handle a footer gets to drive its layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(RefreshState state);
}
