package com.android.tiku.architect.activity;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.BaseTowTabsActivity;
import com.android.tiku.architect.frg.CategoryHistoryRealFragment;
import com.android.tiku.architect.frg.CategorySimulExamFragment;

/**
 * Two tabs: index 0 is simulated exams and every other index is past real papers.
 */
public class HistoryExamActivity extends BaseTowTabsActivity {

    @Override
    protected BaseFragment createFragment(int position) {
        if (position == 0) {
            return CategorySimulExamFragment.newInstance();
        }
        return CategoryHistoryRealFragment.newInstance();
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Titles follow the same index order as createFragment.
            return "模拟考试";
        }

        return "历年真题";
    }
}
