/*
 * Extends a shared live list activity with two launchers and its own page fragments: position 0
 * gets the total-list fragment with targetIntentId, and each other position gets this module's
 * category fragment built from the categoryList entry at that same position.
 */
package com.lorlanex.android.tiku.ui.live;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.mall.liveinfo.LiveTotalAuditorTypeFragment;

public class TikuLiveAuditoriumGroupListActivity extends LiveAuditoriumGroupListActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TikuLiveAuditoriumGroupListActivity.class);
        // NEW_TASK allows starting the activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchWithTargetId(Context context, String targetId) {
        Intent intent = new Intent(context, TikuLiveAuditoriumGroupListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target id travels as a String extra under this key.
        intent.putExtra("targetIntentIdString", targetId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createPageFragment(int position) {
        if (position == 0) {
            return LiveTotalAuditorTypeFragment.newInstance(targetIntentId);
        } else {
            // Uses categoryList at the same index as the page, so entry 0 never becomes a category
            // fragment; source is always 0 here.
            return TikuLiveCommCategoryAuditorTypeFragment.newInstance(categoryList.get(position).secondCategoryId, 0);
        }
    }
}
