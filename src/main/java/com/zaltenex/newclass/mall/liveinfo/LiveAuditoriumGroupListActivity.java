/*
 * Builds a tabbed list of live lessons grouped by exam. onCreate puts the "all" category first,
 * using the exam parsed from the intent's target id. It then fetches a batch of lessons and adds
 * one category for each new exam id found in them. showPages then sets a pager adapter whose pages
 * are categoryList's entries, each one a LiveTotalAuditorTypeFragment for its category.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Live lessons by exam: page 0 lists all of them (or those of the exam it was opened for), then one
 * page for each exam that has live lessons.
 */
public class LiveAuditoriumGroupListActivity extends MallBaseActivity {
    protected String targetIntentId;
    /**
     * Index 0 is always the "all" page. Later entries are distinct exam categories, in the order
     * they were first seen.
     */
    protected List<Category> categoryList = new ArrayList<>();

    public static class Category {
        public int secondCategoryId;
        public String name;

        Category(int secondCategoryId, String name) {
            this.secondCategoryId = secondCategoryId;
            this.name = name;
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, LiveAuditoriumGroupListActivity.class);
        intent.putExtra("targetIntentIdString", targetId);
        context.startActivity(intent);
    }

    /**
     * Null or unparseable ids give 0: "12" gives 12, and "abc" gives 0.
     */
    static int categoryIdOf(String id) {
        try {
            return id == null ? 0 : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_live_auditorium_group_list);
        targetIntentId = getIntent().getStringExtra("targetIntentIdString");
        categoryList.add(new Category(categoryIdOf(targetIntentId), getString(R.string.mall_live_all)));
        // This is the same list call the pages make, with the slots the pages use for offset and
        // page size set to 0 and 100. So only exams found among those lessons get a page.
        compositeSubscription.add(DataApiFactory.getInstance().getOtherjApi()
                .getHomeLiveList("android", categoryIdOf(targetIntentId), 0, 100, null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.data != null) {
                        for (GoodsLiveDetailBean bean : res.data) {
                            boolean known = false;
                            // Starts at 1 so that the "all" page never counts as an exam. For
                            // example, lessons of exams 7, 9 and 7 add pages for 7 and 9 only.
                            for (int i = 1; i < categoryList.size(); i++) {
                                known |= categoryList.get(i).secondCategoryId == bean.secondCategoryId;
                            }
                            if (!known) categoryList.add(new Category(bean.secondCategoryId, bean.secondCategoryName));
                        }
                    }
                    // Pages are set only after the reply arrives, and also on error, so a failed
                    // request still shows the "all" page alone.
                    showPages();
                }, e -> showPages()));
    }

    private void showPages() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behavior only the visible page's fragment is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return createPageFragment(position);
            }

            @Override
            public int getCount() {
                return categoryList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryList.get(position).name;
            }
        });
    }

    protected Fragment createPageFragment(int position) {
        // Page 0 passes the raw target id, which newInstance parses the same way; every other page
        // passes its exam id as text.
        return LiveTotalAuditorTypeFragment.newInstance(position == 0 ? targetIntentId
                : String.valueOf(categoryList.get(position).secondCategoryId));
    }
}
