/*
 * Shows the act_vip_exercise layout under a title bar with a fixed title whose arrow acts like the
 * Back key.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VIPExerciseActivity extends BaseActivity {
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are null until ButterKnife.bind runs after setContentView. initTitleBar
        // must come after it.
        setContentView(R.layout.act_vip_exercise);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        mTvMiddleTitle.setText("精品VIP练习");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The listener itself, not the activity, is passed to VdsAgent along with the
                // clicked view.
                VdsAgent.onClick(this, view);
                // Using onBackPressed rather than finish sends the arrow through the same path as
                // the hardware Back key.
                onBackPressed();
            }
        });
    }
}
