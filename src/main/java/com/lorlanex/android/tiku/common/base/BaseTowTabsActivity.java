package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;

/** A screen of two tabs (titles on a strip above the pages); the subclass makes each tab's fragment and title. */
public abstract class BaseTowTabsActivity extends BaseActivity {
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_two_tabs);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return BaseTowTabsActivity.this.getPageTitle(position);
            }
        });
    }

    protected abstract AppBaseFragment getFragment(int position);

    protected abstract CharSequence getPageTitle(int position);
}
