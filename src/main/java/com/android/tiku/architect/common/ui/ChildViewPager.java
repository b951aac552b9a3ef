/*
 * A ViewPager that, when it has more than one child, asks its parent on down and move events not
 * to intercept touches, so its swipes are not taken over by an enclosing scrolling view. On
 * release it compares the finger's position with the down point and consumes near-stationary
 * touches without passing them to ViewPager.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	/**
	 * Holds the position of the latest ACTION_DOWN, read on ACTION_UP to measure how far the
	 * finger moved.
	 */
	PointF downPoint = new PointF();

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}

	// 为了兼容外面套用ViewPager和ListView/GridView的问题，需要重载该方法
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = ev.getX();
				downPoint.y = ev.getY();
				if (getChildCount() > 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (getChildCount() > 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;

			case MotionEvent.ACTION_UP:
			{
				// Distance uses pixel coordinates. For example, down at (100,100) and up at
				// (102,103) gives about 3.6, so the event is consumed. Up at (103,104) gives
				// exactly 5.0, which is not below the limit, so it goes on to ViewPager.
				if(PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y) < 5.0f){
					return true;
				}
			}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

}
