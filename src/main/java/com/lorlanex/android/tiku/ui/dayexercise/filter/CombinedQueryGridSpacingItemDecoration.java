/*
 * Sets spacing around rows of the grouped filter grid. Group headers get a 16dp left inset and the
 * given spacing above and below; child items get a left inset picked from their index in their
 * group, plus the spacing below. It reads row kinds and in-group indexes from the list's adapter,
 * so the RecyclerView must use a BaseGroupRecyclerAdapter.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.DisplayUtils;

public class CombinedQueryGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public CombinedQueryGridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        BaseGroupRecyclerAdapter viewAdapter = (BaseGroupRecyclerAdapter) parent.getAdapter();
        // Views being removed or not yet bound report NO_POSITION; they get no offsets, and
        // getItem is never asked for -1, which it would reject with IndexOutOfBoundsException.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        Visitable currentItem = viewAdapter.getItem(position);

        //若是头部
        if (currentItem.type() == ListGroup.ITEM_TYPE) {
            //设置左间距
            outRect.left = DisplayUtils.dip2px(parent.getContext(), 16.0F);
            //设置上下间距
            outRect.top = outRect.bottom = spacing;
        } else if (currentItem.type() == ListGroupItem.ITEM_TYPE) {
            ListGroupItem currentGroupData = (ListGroupItem) currentItem;
            //获取该数据的真实index
            int childPosi = viewAdapter.getPositionInParentGroup(position);
            int column = childPosi % spanCount; // item column

            //每行第一个左边距为16，其余为7
            if (childPosi % 4 == 0) {
                outRect.left = DisplayUtils.dip2px(parent.getContext(), 16.0F);
            } else {
                outRect.left = DisplayUtils.dip2px(parent.getContext(), 7.0F);
            }
            //设置下间距
            outRect.bottom = spacing;
        }
    }
}
