/*
 * Sets up a base screen that inflates a title bar, tab strip and ViewPager, then fills the pager
 * with the fragment pages a subclass supplies. onCreate fixes the order: inflate and set the
 * content, let parseIntent read the launching Intent, set the title from getPageTitle, and only
 * then build the adapter from getFragmentPages. Because of this order, both abstract hooks can use
 * data parsed from the Intent. The tab strip is linked to the pager, so its tabs follow the
 * adapter's pages.
 */
package com.lorlanex.android.tiku.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import com.zaltenex.whiteboard.DisplayUtils;
import com.lorlanex.android.tiku.common.ui.viewpager.CommonViewPagerAdapter;
import com.lorlanex.android.tiku.common.ui.viewpager.FragmentPage;
import com.lorlanex.android.tiku.databinding.ActivityCommonViewpagerBinding;

import java.util.List;

public abstract class CommonViewpagerActivity extends BaseActivity {

    private ActivityCommonViewpagerBinding binding;
    private CommonViewPagerAdapter pagerAdapter;

    protected void parseIntent(Intent intent) {
        //可以在子类中进行重写
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCommonViewpagerBinding.inflate(LayoutInflater.from(this));
        // The 25dp indicator width is converted to pixels for the current screen density.
        binding.tabLayout.setSelectedTabIndicatorWidth(DisplayUtils.dip2px(this, 25.0F));
        setContentView(binding.getRoot());

        parseIntent(getIntent());
        binding.titleBar.setTitle(getPageTitle());
        initViewPager();
    }

    protected abstract String getPageTitle();
    protected abstract List<FragmentPage> getFragmentPages();

    private void initViewPager() {
        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), getFragmentPages());
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Returns a value only after onCreate has run, because binding is assigned there.
     */
    public ViewPager getViewPager() {
        return binding.viewPager;
    }
}
