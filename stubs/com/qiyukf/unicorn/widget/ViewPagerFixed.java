// Stand-in for the unserved Qiyu customer-service SDK: a ViewPager.
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) { super(context, attrs); }
}
