/*
 * An immutable pair of a fragment and its title. Both are set once in the constructor and returned
 * exactly as given.
 */
package com.lorlanex.android.tiku.common.ui.viewpager;

import androidx.fragment.app.Fragment;

/** One page of a CommonViewPagerAdapter: its fragment and its tab title. */
public class FragmentPage {
    private final Fragment fragment;
    private final String title;

    public FragmentPage(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
