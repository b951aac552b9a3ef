/*
 * Shows two pages in a ViewPager, a live-class page and a my-courses page, under a row of
 * checkable tabs matched to pages by index. A tab click calls selectTab, which checks that tab and
 * moves the pager. A swipe moves the pager and onPageSelected checks the matching tab, so both
 * stay in step. The live page is kept in liveFragment whenever it is created or restored, so
 * setQuestionBoxes can forward question boxes to it.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.frg.LiveFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CourseTabsFragment extends AppBaseFragment {

    /**
     * Every child of tabParentView, in order; index i controls page i.
     */
    private CheckedTextView[] tabs;

    @BindView(R.id.tabs_parent)
    LinearLayout tabParentView;

    @BindView(R.id.tab1)
    CheckedTextView tab1;

    @BindView(R.id.tab2)
    CheckedTextView tab2;

    @BindView(R.id.pager)
    ViewPager mViewPager;


    private MyFragmentPagerAdapter pagerAdapter;

    public static CourseTabsFragment newInstance() {
        return new CourseTabsFragment();
    }

    public CourseTabsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_courses, null);
        ButterKnife.bind(this, view);
        // Child fragment manager, so the pages belong to this fragment rather than its activity.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }
        });
        // Must follow the adapter setup, since tab titles come from the adapter.
        setupTabs();

        return view;
    }

    private void setupTabs() {
        // Each child must be a CheckedTextView or the cast below throws.
        tabs = new CheckedTextView[tabParentView.getChildCount()];
        for (int i = 0; i < tabParentView.getChildCount(); i++) {
            tabs[i] = (CheckedTextView) tabParentView.getChildAt(i);
            // The tag carries the tab's index back to the click handler.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    selectTab(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // Titles come from getTabTitle, so any child past the first gets the second title.
            tabs[i].setText(pagerAdapter.getPageTitle(i));

        }
    }

    /**
     * Public entry for switching pages; it updates the checks even when the pager is null, before
     * the view is bound or after unbind.
     */
    public void selectTab(int index) {
        updateTabState(index);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Checks only the tab at index and unchecks the others, e.g. index 1 with two tabs leaves tab
     * 0 unchecked and tab 1 checked. An index outside the array clears all checks, and nothing
     * happens before setupTabs.
     */
    private void updateTabState(int index) {
        if (tabs != null && tabs.length > 0) {
            for (int indexTemp = 0; indexTemp < tabs.length; indexTemp++) {
                if (indexTemp == index) {
                    tabs[indexTemp].setChecked(true);
                } else {
                    tabs[indexTemp].setChecked(false);
                }
            }
        }
    }

    /**
     * Position 0 gets the live-class title; every other position gets the my-courses title.
     */
    protected CharSequence getTabTitle(int position) {
        if (position == 0) {
            return "直播课堂";
        } else {
            return "我的课程";
        }
    }

    /**
     * Builds a new page when the adapter asks for one: position 0 gives a LiveFragment and any
     * other position a MyCourseFragment.
     */
    protected Fragment createPageFragment(int position) {
        if (position == 0) {
            // Kept so question boxes can be forwarded; it stays null until the pager first creates
            // or restores page 0.
            liveFragment = LiveFragment.newInstance();
            return liveFragment;
        } else {

            return MyCourseFragment.newInstance();
        }
    }

    /**
     * Written by createPageFragment and by instantiateItem; read only by setQuestionBoxes.
     */
    private LiveFragment liveFragment;

    /**
     * Question boxes sent while liveFragment is null are dropped, not stored for later.
     */
    public void setQuestionBoxes(List<QuestionBox> data) {
        if (liveFragment != null) {
            liveFragment.setQuestionBoxes(data);
        }
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns an already added fragment here without calling getItem,
            // for example after state restore, so the live page reference is refreshed from the
            // returned item.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof LiveFragment) {
                liveFragment = (LiveFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tabs.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a notifyDataSetChanged call makes the pager
            // re-instantiate all items.
            return POSITION_NONE;
        }
    }
}
