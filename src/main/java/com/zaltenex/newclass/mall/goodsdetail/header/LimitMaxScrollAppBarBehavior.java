/*
 * An AppBarLayout behavior that clamps the offset applied to the bar so it does not move past the
 * total scroll range measured at its last layout.
 */
package com.zaltenex.newclass.mall.goodsdetail.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * @desc : 约束 AppBarLayout 最大滚动位置
 */
public class LimitMaxScrollAppBarBehavior extends AppBarLayout.Behavior {

    private int totalScrollRange = 0;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // Recorded on each layout. It stays 0 until the first layout, and while it is 0 no
        // clamping happens.
        totalScrollRange = abl.getTotalScrollRange();
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean setTopAndBottomOffset(int maxScrollRange) {
        // Example: with a range of 300, a requested offset of -450 becomes -300.
        if (totalScrollRange > 0 && totalScrollRange <= Math.abs(maxScrollRange)) { // 限定最大滚动区域
            maxScrollRange = -totalScrollRange;
        }
        return super.setTopAndBottomOffset(maxScrollRange);
    }

    public LimitMaxScrollAppBarBehavior() {

    }

    /**
     * CoordinatorLayout needs this constructor when the behavior is named in XML.
     */
    public LimitMaxScrollAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
