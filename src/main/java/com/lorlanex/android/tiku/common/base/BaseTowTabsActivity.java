package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.common.ui.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.tiku.R;

/** A screen of two tabs; the subclass makes each tab's fragment and title. */
public abstract class BaseTowTabsActivity extends BaseActivity {
    protected TitleBar mTitleBar;
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_category_tab);
        mTitleBar = findViewById(R.id.title_bar);
        mTabLayout = findViewById(R.id.tab_layout);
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
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    protected abstract AppBaseFragment getFragment(int position);

    protected abstract CharSequence getPageTitle(int position);
}
