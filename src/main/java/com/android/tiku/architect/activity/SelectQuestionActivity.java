/*
 * Lets the user pick how many questions to practise, and whether to show the selection tip and
 * whether to use only undone questions, saving each choice to EduPrefStore as soon as it changes.
 * onCreate inflates the layout, binds the views, then sets up the title bar and the controls.
 * initViews sets each control from the stored values before attaching its listener, so restoring
 * the state does not write it straight back. The seven count buttons share one click listener,
 * which restyles them and persists the chosen number, keeping selectedCount and the stored value
 * in step.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionActivity extends BaseActivity {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    @BindView(R.id.sw_select_que_prompt)
    SwitchButton mSwitchButtonIsTipShow;

    @BindView(R.id.switch_only_undo)
    SwitchButton mSwitchOnlyUndo;

    @BindView(R.id.request_num_5)
    TextView request_num_5;

    @BindView(R.id.request_num_10)
    TextView request_num_10;

    @BindView(R.id.request_num_15)
    TextView request_num_15;

    @BindView(R.id.request_num_20)
    TextView request_num_20;

    @BindView(R.id.request_num_25)
    TextView request_num_25;

    @BindView(R.id.request_num_30)
    TextView request_num_30;

    @BindView(R.id.request_num_35)
    TextView request_num_35;

    /**
     * Count buttons in ascending order, filled once by initViews. Both the initial highlight and
     * the click listener scan them to style the matching button as selected and the rest as
     * unselected.
     */
    private List<TextView> requestNumViews = new ArrayList<>();

    /**
     * Last chosen question count; it starts as the stored value and changes only on a button
     * click.
     */
    private int selectedCount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_question_num);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // initTitleBar and initViews depend on the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        initViews();

    }

    private void initTitleBar() {
        mTvMiddleTitle.setText("做题选择");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

    }

    private void initViews() {
        mSwitchButtonIsTipShow.setTextOff("");
        mSwitchButtonIsTipShow.setTextOn("");
        // The initial state is set before the listener below is attached, so restoring the saved
        // value triggers no preference write.
        mSwitchButtonIsTipShow.setChecked(EduPrefStore.getInstance().isSelectQuestionNumTipShow(this));

        mSwitchButtonIsTipShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                EduPrefStore.getInstance().setSelectQuestionNumTipShow(SelectQuestionActivity.this, b);
            }
        });

        // The shared listener is a field initialised when the activity is constructed, so it
        // already exists here.
        request_num_5.setOnClickListener(requestNumClickListener);
        request_num_10.setOnClickListener(requestNumClickListener);
        request_num_15.setOnClickListener(requestNumClickListener);
        request_num_20.setOnClickListener(requestNumClickListener);
        request_num_25.setOnClickListener(requestNumClickListener);
        request_num_30.setOnClickListener(requestNumClickListener);
        request_num_35.setOnClickListener(requestNumClickListener);

        // Tags hold the count each button stands for; autoboxing stores them as Integer objects,
        // which the code later compares and unboxes.
        request_num_5.setTag(5);
        request_num_10.setTag(10);
        request_num_15.setTag(15);
        request_num_20.setTag(20);
        request_num_25.setTag(25);
        request_num_30.setTag(30);
        request_num_35.setTag(35);

        requestNumViews.add(request_num_5);
        requestNumViews.add(request_num_10);
        requestNumViews.add(request_num_15);
        requestNumViews.add(request_num_20);
        requestNumViews.add(request_num_25);
        requestNumViews.add(request_num_30);
        requestNumViews.add(request_num_35);
        // If the saved count equals none of 5 to 35, the loop leaves every button in the
        // unselected style.
        selectedCount = EduPrefStore.getInstance().getSelectQuestionNum(this);
        for(TextView textView : requestNumViews){
            if(selectedCount == ((int)textView.getTag())){
                textView.setTextColor(getResources().getColor(R.color.common_white));
                textView.setBackgroundResource(R.drawable.shape_request_bum_button);
            }else{
                textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }

        mSwitchOnlyUndo.setTextOn("");
        mSwitchOnlyUndo.setTextOff("");


        // Any positive stored mode shows the switch off, and zero or below shows it on. Because
        // the listener writes 0 for on and 2 for off, a stored 2 reopens as off and a stored 0 as
        // on.
        if(EduPrefStore.getInstance().getSelectQuestionMode(this) > 0) {
            mSwitchOnlyUndo.setChecked(false);
        }
        else{
            mSwitchOnlyUndo.setChecked(true);
        }

        mSwitchOnlyUndo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Checked maps to mode 0 and unchecked to mode 2, matching the read above.
                if (b) {
                    EduPrefStore.getInstance().setSelectQuestionMode(SelectQuestionActivity.this, 0);
                } else {
                    EduPrefStore.getInstance().setSelectQuestionMode(SelectQuestionActivity.this, 2);
                }

            }
        });

    }

    private View.OnClickListener requestNumClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Restyles all seven buttons on each click rather than tracking the previous one, so
            // the highlight stays in line with selectedCount.
            for(TextView textView : requestNumViews){
                // Compares tag objects by reference. The clicked view is one of the listed
                // buttons, so its own tag is the identical object, and only that button matches.
                if(v.getTag() == textView.getTag()){
                    textView.setTextColor(getResources().getColor(R.color.common_white));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button);
                }else{
                    textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // The tag is unboxed to the count; for example, tapping request_num_20 stores 20 in
            // both selectedCount and the preferences.
            selectedCount = (int) v.getTag();
            EduPrefStore.getInstance().setSelectQuestionNum(SelectQuestionActivity.this,selectedCount);
        }
    };


}
