/*
 * Extends the state-saving fragment pager adapter to record whichever page object the ViewPager
 * last marked primary. It exposes that object through IGetPrimaryItem, so callers can reach the
 * shown page without knowing its position.
 */
package com.lorlanex.android.tiku.activity.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorlanex.android.tiku.activity.solution.IGetPrimaryItem;

/**
 * FragmentStatePagerAdapter that remembers the page object the pager last made primary.
 */
public abstract class HqFragmentStatePagerAdapter extends FragmentStatePagerAdapter implements IGetPrimaryItem {
    /**
     * Stays null until the pager first calls setPrimaryItem, so getCurrentItemObject can return
     * null before then.
     */
    private Object currentItemObject;

    public HqFragmentStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public HqFragmentStatePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentItemObject = object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object getCurrentItemObject() {
        return currentItemObject;
    }
}
