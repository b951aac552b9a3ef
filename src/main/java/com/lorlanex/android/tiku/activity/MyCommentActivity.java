/*
 * Hosts a three-tab pager of comment lists under a title bar whose arrow acts as the back button.
 * The pager's adapter is built inline: TITLES gives both the page count and each tab's label, and
 * getItem maps positions to fragments, so tabs and pages stay in step.
 * TabLayout.setupWithViewPager then reads those titles to build the tabs and keep them in sync
 * with the pager.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.frg.CommentNotRemarkFragment;
import com.android.tiku.architect.frg.CommentOfQuestionFragment;
import com.android.tiku.architect.frg.CommentReplyFragment;
import com.android.tiku.chrp.R;

/**
 * 我的评价: three tabs, the courses not yet reviewed, the reviews written (with the teachers'
 * replies) and the comments on questions (答疑评论).
 */
public class MyCommentActivity extends BaseActivity {

    /**
     * An entry's position here must match the branch in getItem: index 0 and 1 pick their own
     * fragments, and every later index gets the question-comment fragment.
     */
    private static final String[] TITLES = {"未评价", "已评价", "答疑评论"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_comment);
        ((TextView) findViewById(R.id.tv_middle_title)).setText("我的评价");
        findViewById(R.id.tv_arrow_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return CommentNotRemarkFragment.newInstance();
                } else if (position == 1) {
                    return CommentReplyFragment.newInstance();
                }
                // Reached for position 2, the last of the three pages that getCount allows.
                return CommentOfQuestionFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
    }
}
