/*
 * Builds one equal-width RadioBadgeView tab for each pager page and keeps the selected tab in step
 * with the pager. setViewPager rebuilds the tabs from the adapter and makes each tab's click jump
 * to its page. On every page change it selects that page's tab and tells the optional listener.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page of a pager whose adapter is a BottomTabFragmentPagerAdapter: tapping
 * a tab shows its page, and the tab of the shown page is selected.
 */
public class BottomTabIndicator extends LinearLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final List<RadioBadgeView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnPageSelectedListener listener;

    public BottomTabIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: the pager already has its adapter, and that adapter is a
     * BottomTabFragmentPagerAdapter; a null adapter or any other type fails here. The old tabs are
     * removed first, so each call rebuilds the row from scratch.
     */
    public void setViewPager(ViewPager pager, int initialPosition) {
        viewPager = pager;
        BottomTabFragmentPagerAdapter adapter = (BottomTabFragmentPagerAdapter) pager.getAdapter();
        removeAllViews();
        tabs.clear();
        int[] ids = adapter.getTabViewIds();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            RadioBadgeView tab = new RadioBadgeView(getContext());
            tab.setTab(adapter.getPageTitle(i), adapter.getPageIcon(i));
            // An id is applied only where the array reaches this position and holds a non-zero
            // value, so a short array leaves the later tabs without ids.
            if (i < ids.length && ids[i] != 0) {
                tab.setId(ids[i]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps without the slide animation. The page change listener,
                    // not this click, then moves the selection.
                    viewPager.setCurrentItem(position, false);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
        pager.setCurrentItem(initialPosition, false);
        // This call is needed because setCurrentItem to the item already shown (for example 0 on a
        // fresh pager) fires no onPageSelected, which would leave every tab unselected. In that
        // case the listener is not told about the initial position.
        select(initialPosition);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // An in-range position selects exactly one tab; an out-of-range position clears them
            // all.
            tabs.get(i).getTabView().setSelected(i == position);
        }
    }

    public RadioBadgeView getTabView(int position) {
        return tabs.get(position);
    }
}
