// Stand-in for the unserved Qiyu customer-service SDK: a list that asks for more rows when scrolled to its end.
package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {
    boolean canLoadMore;

    public PullableListView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setCanLoadMore(boolean canLoadMore) { this.canLoadMore = canLoadMore; }
}
