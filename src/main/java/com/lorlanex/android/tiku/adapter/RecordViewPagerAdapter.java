/*
 * Serves a fixed list of fragments by position, and the page count is the list's size.
 */
package com.lorlanex.android.tiku.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/** The pages of the practice records, one fragment a tab; it sets itself on the pager it is given. */
public class RecordViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public RecordViewPagerAdapter(FragmentManager fm, ViewPager pager, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // The list is stored before setAdapter is called because the pager may ask for getCount
        // and getItem straight away.
        pager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
