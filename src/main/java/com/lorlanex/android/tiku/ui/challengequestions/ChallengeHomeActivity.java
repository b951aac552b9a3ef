package com.lorlanex.android.tiku.ui.challengequestions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/** The challenge (挑战) entry of the current exam category. */
public class ChallengeHomeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChallengeHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("挑战 " + EduPrefStore.getInstance().getCategoryName(this));
        setContentView(view);
    }
}
