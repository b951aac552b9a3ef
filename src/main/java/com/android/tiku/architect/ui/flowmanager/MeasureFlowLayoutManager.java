/*
 * Sizes a flow-layout RecyclerView itself instead of relying on the default measuring. It fills
 * the inherited layoutWidth and layoutHeight from the measure specs, and falls back to the screen
 * width, or to the inherited contentHeight plus vertical padding, when a spec is not exact. It
 * then reports both as the measured size.
 */
package com.android.tiku.architect.ui.flowmanager;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * desc: 这个类能够测量当前控件
 */
public class MeasureFlowLayoutManager extends FlowLayoutManager {

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        Log.d("TAG", "onMeasure");
        //判断属性的模式
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int height = View.MeasureSpec.getSize(heightSpec);

        //精确模式时使用给定宽度，否则使用屏幕宽度
        if (widthMode == View.MeasureSpec.EXACTLY) {
            layoutWidth = width;
        } else {
            // Any non-exact mode, including AT_MOST, takes the full screen width from the system
            // display metrics.
            layoutWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        //精确模式时使用给定高度，否则使用内容高度加上下padding
        if (heightMode == View.MeasureSpec.EXACTLY) {
            layoutHeight = height;
            Log.d("TAG", "规则的");
        } else {
            // With an AT_MOST spec of 500, a contentHeight of 300 and 10 px of padding top and
            // bottom, the height is 320. The spec size is not used as a cap here.
            layoutHeight = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(layoutWidth, layoutHeight);
    }
}
