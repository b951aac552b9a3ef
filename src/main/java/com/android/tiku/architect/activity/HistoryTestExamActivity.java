/*
 * Hosts two fragment tabs under a title bar: SimulExamFragment at position 0 and
 * HistoryRealFragment at position 1. Callers build the launch Intent with createIntent, and its
 * title extra becomes the middle title, while the arrow title works as a back button. onCreate
 * binds the views, sets up the title, and attaches the pager adapter before linking the TabLayout,
 * so the tabs come from the adapter's page titles. A page listener then keeps the selected tab in
 * step with the page.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.frg.HistoryRealFragment;
import com.android.tiku.architect.frg.SimulExamFragment;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HistoryTestExamActivity extends BaseActivity {

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private MyFragmentPagerAdapter pagerAdapter;

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, HistoryTestExamActivity.class);
        // The title goes under "arrow_title", which initTitleBar reads back.
        intent.putExtra("arrow_title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history_test_eaxm);
        ButterKnife.bind(this);
        initTitleBar();
        // The adapter must be set before setupWithViewPager so that the TabLayout can create one
        // tab per page from getCount and getPageTitle.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are only 0 or 1, and setupWithViewPager created a tab for each, so
                // getTabAt does not return null here.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar(){
        // If the arrow_title extra is missing, this gives null, which leaves the middle title
        // empty.
        mTvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the arrow title acts the same as the system back key.
                onBackPressed();
            }
        });
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the history fragment. getCount limits positions to
            // 0 and 1.
            if (position == 0) {
                return SimulExamFragment.newInstance();
            }
            return HistoryRealFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page has moved whenever
            // notifyDataSetChanged is called. The pager then removes and re-adds all pages instead
            // of keeping them in place.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "模拟考试";
            }
            return "历年真题";
        }
    }
}
