/*
 * Shows a two-page course screen: a ViewPager whose pages come from a FragmentPagerAdapter on the
 * child fragment manager, with a row of CheckedTextView tabs kept in step with it. Tab taps move
 * the pager and pager page changes re-check the tab, both through selectTab, so the checked tab
 * follows the current page. Page 0 is a LiveFragment whose reference is kept here so
 * updateQuestionBoxes can pass question boxes to it; before that page exists the call does
 * nothing. onCreateView must build the adapter before initTabs, because the tab labels are read
 * from the adapter's page titles.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 课程页：直播课堂与我的课程两个TAB
 */
public class CourseTabsFragment extends BaseFragment {
    /**
     * The children of this container, in order, become the tabs; initTabs casts every child to
     * CheckedTextView and maps child i to pager page i.
     */
    @BindView(R.id.tabs_parent)
    LinearLayout tabParentView;
    @BindView(R.id.tab1)
    CheckedTextView tab1;
    @BindView(R.id.tab2)
    CheckedTextView tab2;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Filled by initTabs with one entry per child of tabParentView; an entry's index, its view tag
     * and its page position are the same number.
     */
    private CheckedTextView[] tabViews;

    /**
     * Created in onCreateView; its getPageTitle supplies the tab labels, and its page count is
     * fixed at two.
     */
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Set when the adapter builds or restores page 0. Until then updateQuestionBoxes does nothing.
     */
    private LiveFragment liveFragment;

    public CourseTabsFragment() {
    }

    public static CourseTabsFragment newInstance() {
        return new CourseTabsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root view.
        View contentView = inflater.inflate(R.layout.frg_courses, null);
        ButterKnife.bind(this, contentView);

        // The child fragment manager makes the pages owned by this fragment, so they are restored
        // and destroyed along with it.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls both arrive here, so the tab highlight follows
                // the pager even when no tab was tapped.
                selectTab(position);
                // Only a move to the second page is reported, and it goes to both analytics
                // services.
                if (position == 1) {
                    MobclickAgent.onEvent(getContext(), "Tiku_wodekecheng");
                    HiidoUtil.onEvent(getContext(), "Tiku_wodekecheng");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Must run after the adapter is set, because each tab's text comes from
        // pagerAdapter.getPageTitle.
        initTabs();

        return contentView;
    }

    private void initTabs() {
        // The array size comes from the layout, not from getCount; any position other than 0 gets
        // the second title from getTabTitle.
        tabViews = new CheckedTextView[tabParentView.getChildCount()];
        for (int i = 0; i < tabParentView.getChildCount(); i++) {
            tabViews[i] = (CheckedTextView) tabParentView.getChildAt(i);
            // The tag stores the index so that the one shared click logic knows which page to
            // show.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int tag = (Integer) v.getTag();
                    // The tab is checked here directly as well, so the highlight is right even
                    // when the pager reports no page change.
                    selectTab(tag);
                    mViewPager.setCurrentItem(tag);
                }
            });

            tabViews[i].setText(pagerAdapter.getPageTitle(i));
        }
    }

    /**
     * Checks the tab at index and unchecks all the others, so an index outside the array unchecks
     * every tab. It does nothing before initTabs has filled tabViews.
     */
    private void selectTab(int index) {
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
     * Called through getItem only when the fragment manager has no page stored for the position.
     * Position 0 builds a LiveFragment and remembers it; any other position builds a
     * MyCourseFragment.
     */
    protected Fragment createPageFragment(int position) {
        if (position == 0) {
            liveFragment = LiveFragment.newInstance();
            return liveFragment;
        } else {
            return MyCourseFragment.newInstance();
        }
    }

    /**
     * Boxes are forwarded only if page 0 has been built or restored; otherwise they are dropped,
     * not queued.
     */
    public void updateQuestionBoxes(List<QuestionBox> boxes) {
        if (null != liveFragment) {
            liveFragment.loadQuestionBoxes(boxes);
        }
    }

    protected CharSequence getTabTitle(int position) {
        if (position == 0) {
            return "直播课堂";
        } else {
            return "我的课程";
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
            // After a state restore the fragment manager hands back the existing page without
            // calling getItem, so the LiveFragment reference is taken again here; without this,
            // updateQuestionBoxes would stay a no-op after a restore.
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
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged remove and re-instantiate every page, which
            // runs instantiateItem again and refreshes the reference to page 0.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
