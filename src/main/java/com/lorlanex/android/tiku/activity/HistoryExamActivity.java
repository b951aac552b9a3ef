/*
 * Fills BaseTowTabsActivity's tab hooks: position 0 gets a CategorySimulExamFragment and its
 * title, and every other position gets a CategoryHistoryRealFragment and the second title.
 */
package com.lorlanex.android.tiku.activity;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.BaseTowTabsActivity;
import com.lorlanex.android.tiku.frg.CategoryHistoryRealFragment;
import com.lorlanex.android.tiku.frg.CategorySimulExamFragment;

public class HistoryExamActivity extends BaseTowTabsActivity {

    public static void start(android.content.Context context) {
        // Launches with no extras, so the screen takes no arguments from its caller.
        context.startActivity(new android.content.Intent(context, HistoryExamActivity.class));
    }

    @Override
    protected BaseFragment createFragment(int position) {
        if (position == 0) {
            return CategorySimulExamFragment.newInstance();
        }
        return CategoryHistoryRealFragment.newInstance();
    }

    @Override
    protected CharSequence getTabTitle(int position) {
        if (position == 0) {
            return "模拟考试";
        }

        return "历年真题";
    }
}
