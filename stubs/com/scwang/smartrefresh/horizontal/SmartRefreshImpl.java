// Stand-in for the unserved SmartRefreshHorizontal: the refresh layout inside SmartRefreshHorizontal, pulled sideways.
package com.scwang.smartrefresh.horizontal;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshImpl extends SmartRefreshLayout {
    public SmartRefreshImpl(Context context) {
        super(context);
        mHorizontal = true;
    }
}
