/*
 * Activity base with a ViewPager of two fragment pages, a row of CheckedTextView tabs above it and
 * a back-arrow title. onCreate binds the layout, wires the back arrow, installs the adapter and
 * then builds the tabs, whose titles come from the adapter. Tab clicks and page swipes both go
 * through updateTabChecked, so the checked tab follows the current page. Subclasses supply each
 * page fragment and its title through createFragment and getTabTitle.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 包含2个子tab的Activity基类，子tab实现为fragment
 */
public abstract class BaseTowTabsActivity extends BaseActivity {
    /**
     * Built from tabParentView's children in order, so child i controls page i.
     */
    private CheckedTextView[] tabViews;
    private MyFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs_parent)
    LinearLayout tabParentView;
    @BindView(R.id.tab1)
    CheckedTextView tab1;
    @BindView(R.id.tab2)
    CheckedTextView tab2;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_two_tabs);
        // Must follow setContentView, because binding looks up the views in the content view just
        // set.
        ButterKnife.bind(this);
        //初始化头部返回键
        initBackArrow();
        //初始化ViewPager
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        //ViewPager监听函数
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager滑动时同步Tab选中状态
                updateTabChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabViews();
    }

    /**
     * 初始化Tab视图及其点击事件
     */
    private void initTabViews() {
        // Every child of tabs_parent must be a CheckedTextView, or the cast throws
        // ClassCastException. The array length follows the layout, not getCount.
        tabViews = new CheckedTextView[tabParentView.getChildCount()];
        for (int i = 0; i < tabParentView.getChildCount(); i++) {
            tabViews[i] = (CheckedTextView) tabParentView.getChildAt(i);
            // The tag stores the tab's index, which the shared click handler reads back.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    int index = (int) view.getTag();
                    // The tab is checked at once here; setCurrentItem may then fire
                    // onPageSelected, which checks the same tab again.
                    updateTabChecked(index);
                    mViewPager.setCurrentItem(index);
                }
            });
            tabViews[i].setText(pagerAdapter.getPageTitle(i));
        }
    }

    /**
     * 将指定idx的Tab置为选中，且清除其他tab的选中状态
     *
     * @param index 要被设置为选中的Tab的下标
     */
    private void updateTabChecked(int index) {
        // An index outside the array unchecks every tab.
        if (tabViews != null && tabViews.length > 0) {
            for (int i = 0; i < tabViews.length; i++) {
                if (i == index) {
                    tabViews[i].setChecked(true);
                } else {
                    tabViews[i].setChecked(false);
                }
            }
        }
    }

    /**
     * 初始化头部返回键
     */
    private void initBackArrow() {
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });
    }

    /**
     * Returns null until the adapter has added the current page's fragment.
     */
    protected BaseFragment getCurrentFragment() {
        return pagerAdapter.findPageFragment(mViewPager.getCurrentItem());
    }

    protected abstract BaseFragment createFragment(int index);

    protected abstract CharSequence getTabTitle(int idx);

    /**
     * 子Tab页对应的PagerAdapter
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public BaseFragment getPageFragment(int idx) {
            BaseFragment fragment = createFragment(idx);
            // Only the page that is current when it is created is loaded right away.
            if (mViewPager.getCurrentItem() == idx) {
                fragment.lazyLoad();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int idx) {
            return getTabTitle(idx);
        }

        public BaseFragment findPageFragment(int idx) {
            // getItemId is the default one, which returns the position, so page 1 in a pager with
            // view id 7 is found under "android:switcher:7:1".
            String tag = BaseFragment.makeSwitcherTag(mViewPager.getId(), getItemId(idx));
            return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching tab1 and tab2 in the layout.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged re-create both pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
