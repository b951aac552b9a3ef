/*
 * Hosts three child page fragments in a ViewPager with a tab strip above it. Position 0 is
 * MyRecordCourseFragment, 1 is MyOnlineCourseFragment and any other position is
 * MyPaperExamFragment. The adapter records, by position, the tag the child FragmentManager gives
 * each page when it is instantiated. When a page is selected, the page-change listener uses that
 * tag map to find the page fragment and calls onTabSelected on it.
 */
package com.lorlanex.android.tiku.frg;

import com.android.tiku.architect.frg.MyRecordCourseFragment;
import com.android.tiku.architect.frg.MyPaperExamFragment;
import com.android.tiku.architect.frg.MyOnlineCourseFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.common.widgets.tablayout.TabLayout;

/**
 * <p>
 *     我的课程Fragment
 * </p>
 */
public class MyCourseFragment extends AppBaseFragment {

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    protected ViewPagerFragmentAdapter pagerAdapter;

    public static MyCourseFragment newInstance() {
        MyCourseFragment instance = new MyCourseFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the fragment manager attaches the returned
        // root itself.
        View view = inflater.inflate(R.layout.frg_my_course, null);
        // The pager and tab layout fields are filled here, so this must run before the adapter and
        // tabs are set up below.
        ButterKnife.bind(this, view);

        // The child fragment manager is used because the pages are nested in this fragment, and
        // findFragmentAt looks tags up in that same manager.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page attached once created, so any
        // instantiated page can still be found by its tag after switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The result is null until the page at this position has been instantiated. The
                // cast requires every page fragment to be an AppBaseFragment.
                AppBaseFragment frg = (AppBaseFragment) pagerAdapter.findFragmentAt(position);
                if (frg != null) {
                    frg.onTabSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs are built from the adapter's count and getPageTitle, so this runs after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // 50dp is converted to pixels for the screen density, for example 150px at a density of 3.
        mTabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 50.0F));
        mTabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 50.0F));

        return view;
    }


    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        // 位置 -> 已创建Fragment的tag
        private SparseArray fragmentTags;

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
            // The initial capacity of 3 matches getCount.
            fragmentTags = new SparseArray(3);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return MyRecordCourseFragment.newInstance();
            else if (position == 1) {
                return MyOnlineCourseFragment.newInstance();
            } else {
                return MyPaperExamFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment already in the manager under its tag, or else calls
            // getItem. Either way the tag is stored, so the map refills after the fragment is
            // recreated.
            Object f = super.instantiateItem(container, position);
            if (f instanceof Fragment) {
                fragmentTags.put(position, ((Fragment)f).getTag());
            }
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, every page is treated as moved and is instantiated again.
            // The superclass reattaches the existing fragment under the same tag instead of
            // creating a new one.
            return POSITION_NONE;
        }

        public Fragment findFragmentAt(int position) {
            String fragmentTag = (String) fragmentTags.get(position);
            // A position with no stored tag yields null, for example position 2 before that page
            // was ever created.
            return TextUtils.isEmpty(fragmentTag) ? null : getChildFragmentManager().findFragmentByTag(fragmentTag);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The padding spaces around each title widen the tabs.
            if (position == 0)
                return "  录播  ";
            else if (position == 1) {
                return "  直播  ";
            } else {
                return "  试卷  ";
            }
        }
    }
}
