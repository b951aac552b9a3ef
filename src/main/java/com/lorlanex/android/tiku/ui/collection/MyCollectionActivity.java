package com.lorlanex.android.tiku.ui.collection;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.android.tiku.architect.common.base.BaseTowTabsActivity;

/**
 * Two-tab screen: tab 0 shows the newest favourites and every other position shows favourites
 * grouped by category.
 */
public class MyCollectionActivity extends BaseTowTabsActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AppBaseFragment getFragment(int position) {
        // Any position other than 0 falls through to the category tab, so adding a tab here means
        // adding a branch.
        if (position == 0) {
            return MyNewestCollectionFragment.newInstance();
        }
        return MyCollectionTabFragment.newInstance();
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "最新收藏";
        } else {
            return "收藏分类";
        }
    }
}
