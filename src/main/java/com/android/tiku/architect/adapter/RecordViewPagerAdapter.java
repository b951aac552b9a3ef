/*
 * Serves a fixed list of fragments as pager pages, page i being fragments.get(i), and installs
 * itself on the given pager while it is being built, so callers never call setAdapter themselves.
 */
package com.android.tiku.architect.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * One fragment a page; it sets itself on the pager it is given (support-library pager of the
 * older generation; the program's androidx one is com.lorlanex.android.tiku.adapter.RecordViewPagerAdapter).
 */
public class RecordViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied: the page count follows this list's size, so changing the list
     * needs notifyDataSetChanged on this adapter.
     */
    private final List<? extends Fragment> fragments;

    public RecordViewPagerAdapter(FragmentManager fm, ViewPager pager, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Runs last, once fragments is set, because the pager asks the adapter for its count as
        // soon as it is set.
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
