/*
 * Hosts a three-page course pager whose tab strip is tied to a ViewPager fed by a fragment-pager
 * adapter over this fragment's child fragment manager. The adapter records each page fragment's
 * tag as the page is instantiated. When the user selects a page, the page-change listener uses
 * that tag to find the fragment again and calls its lazyLoad. Position 0 is the recorded course
 * list, 1 the live course list and 2 the exam paper list, with titles and fragments picked by the
 * same position checks.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;

/**
 * 我的课程
 */

public class MyCourseFragment extends BaseFragment {
    /**
     * Created in onCreateView; the page-change listener reads it to find the fragment at the
     * selected position.
     */
    protected ViewPagerFragmentAdapter pagerAdapter;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_my_course, null, false);
        ButterKnife.bind(this, v);

        // The child fragment manager makes the pages belong to this fragment; getFragmentAt later
        // searches this same manager by tag.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive once created, because from any
        // page the other two are within two positions.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is added after setAdapter, so it reacts only to later page changes;
                // the cast assumes each page fragment is a BaseFragment.
                BaseFragment curFragment = (BaseFragment) pagerAdapter.getFragmentAt(position);
                if (curFragment != null) {
                    curFragment.lazyLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // The indicator is inset 50 dp on each side, converted to pixels for the current screen
        // density.
        mTabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 50));
        mTabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 50));

        return v;
    }


    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Maps page position to the fragment tag recorded in instantiateItem; values are read back
         * as String in getFragmentAt.
         */
        private SparseArray tags = new SparseArray(3);


        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "  录播  ";
            } else if (position == 1) {
                return "  直播  ";
            } else {
                return "  试卷  ";
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each call returns a new instance; the superclass only asks for one when its manager
            // holds no fragment for this position yet.
            if (position == 0) {
                return MyRecordCourseFragment.newInstance();
            } else if (position == 1) {
                return MyOnlineCourseFragment.newInstance();
            } else {
                return MyPaperExamFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either reattaches the fragment already stored under this position's
            // tag or creates one through getItem; in both cases its tag is recorded so
            // getFragmentAt can reach it.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                tags.put(position, tag);
            }

            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // On a data-set change every page counts as changed and is instantiated again, which
            // passes through instantiateItem and re-records its tag.
            return POSITION_NONE;
        }

        public Fragment getFragmentAt(int position) {
            // A position whose page has not been instantiated has no stored tag, so the method
            // returns null and onPageSelected skips it.
            String tag = (String) tags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getChildFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // Fixed count of three; getPageTitle and getItem send every position other than 0 and
            // 1 to their else branch, which is position 2 here.
            return 3;
        }
    }
}
