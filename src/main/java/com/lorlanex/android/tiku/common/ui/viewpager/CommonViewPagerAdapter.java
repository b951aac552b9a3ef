/*
 * Pager adapter that serves fragments and titles from the FragmentPage list given at construction.
 * The list reference is kept, not copied, so the page count follows later changes to that same
 * list.
 */
package com.lorlanex.android.tiku.common.ui.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private List<FragmentPage> mFragmentPages;

    public CommonViewPagerAdapter(FragmentManager fm, List<FragmentPage> fragmentPages) {
        super(fm);
        mFragmentPages = fragmentPages;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null or empty list this returns null. Otherwise the position indexes the list
        // directly.
        if (mFragmentPages != null && mFragmentPages.size() > 0) {
            return mFragmentPages.get(position).getFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (mFragmentPages != null && mFragmentPages.size() > 0) {
            FragmentPage fragmentPage = mFragmentPages.get(position);

            if (fragmentPage != null) {
                return fragmentPage.getTitle();
            }
        }
        // A null or empty list, or a null entry at the position, gives an empty title rather than
        // null.
        return "";
    }

    @Override
    public int getCount() {

        // A null list counts as zero pages.
        if (mFragmentPages != null) {
            return mFragmentPages.size();
        }
        return 0;
    }
}
