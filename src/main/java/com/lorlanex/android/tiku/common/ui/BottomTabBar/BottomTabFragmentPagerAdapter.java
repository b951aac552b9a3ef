/*
 * Base class for the adapters that BottomTabIndicator reads. On top of FragmentPagerAdapter's
 * fragments and titles, a subclass supplies an icon and a view id for each position, and the
 * indicator applies them to the tabs it builds.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a bottom tab bar: each page also gives its tab's icon and view id.
 */
public abstract class BottomTabFragmentPagerAdapter extends FragmentPagerAdapter {

    public BottomTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tab icon (a state list: selected and not) of the page. */
    public abstract int getPageIcon(int position);

    /** The view ids of the tabs, by position; 0 gives a tab no id. */
    public abstract int[] getTabViewIds();
}
