/*
 * Shows a swipeable first-run guide of plain coloured pages, one for each entry in PAGE_COLORS,
 * with a circle indicator tied to the pager. On the last page the indicator gives way to the play
 * button, which opens the home screen and closes the guide.
 */
package com.android.tiku.architect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CircleIndicator.CircleIndicator;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.chrp.R;

/**
 * First-run guide: a few pages to swipe; the last one shows the button that opens the home screen.
 */
public class GuideActivity extends BaseActivity {
    /**
     * The page count comes from this array, so adding a colour adds a page and moves the button to
     * the new last page.
     */
    private static final int[] PAGE_COLORS = {0xFF3CA0F0, 0xFF4CC08C, 0xFFF0A03C};

    ViewPager mViewPager;
    Button mPlay;
    LinearLayout mIndicator;
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COLORS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a bare View with a background colour; the container keeps it until
                // destroyItem removes it.
                View page = new View(GuideActivity.this);
                page.setBackgroundColor(PAGE_COLORS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three colours the last index is 2. Only that page shows the button; every
                // other page shows the indicator instead.
                boolean last = position == PAGE_COLORS.length - 1;
                mPlay.setVisibility(last ? View.VISIBLE : View.GONE);
                mIndicator.setVisibility(last ? View.GONE : View.VISIBLE);
            }
        });
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActUtils.buildHomeIntent(GuideActivity.this, 0));
                // Finishing removes the guide from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }
        });
    }
}
