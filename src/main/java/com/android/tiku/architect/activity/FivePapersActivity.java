/*
 * Shows one of two paper screens chosen by the "type" intent extra and routes its main button to
 * the matching exam screen. Type 0 loads the simulated-paper layout and button; any other value
 * loads the real-paper layout and button. The layout must be set before the button is looked up,
 * since findViewById searches the current content view. The back icon finishes the activity.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 五套模拟卷和历年真题
 *
 */
@Deprecated
public class FivePapersActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_five_back)
    ImageView mIvFiveBack;
    View selectedButton;
    private int paperType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the simulated-paper screen.
        paperType = getIntent().getIntExtra("type",0);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        findSelectedButton();

        setListeners();
    }

    private int getLayoutId() {
        // Any value other than 0 picks the real-paper layout, including values other than 1.
        return paperType == 0 ? R.layout.act_five_simulate : R.layout.act_five_real;
    }

    private void findSelectedButton() {
        // The button stays null if the chosen layout lacks that id, and setListeners then fails.
        selectedButton = findViewById(getButtonId());
    }

    private void setListeners() {
        mIvFiveBack.setOnClickListener(this);
        selectedButton.setOnClickListener(this);
    }

    private int getButtonId() {
        return paperType == 0 ? R.id.btn_five_simulate : R.id.btn_five_real;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_five_back) finish();
        else if (v.getId() == getButtonId() && paperType == 0) {
            ActUtils.toSimulExamAct(this,"模拟考试",true);
        }else if (v.getId() == getButtonId() && paperType == 1) {
            ActUtils.toHistoryRealAct(this,"历年真题",true);
        }
    }
}
