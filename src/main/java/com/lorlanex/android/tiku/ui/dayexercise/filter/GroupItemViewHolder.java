/*
 * Binds one filter group header. The title always shows the group name, the count text appears
 * only for the exercise-count group, and the question-mark icon appears only for the exercise-mode
 * group. Icon taps are passed to the listener given at construction, then recorded for click
 * tracking.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupItemViewHolder extends BaseViewHolder<ListGroup> {
    private TextView mTitleText;
    private TextView mTvScreenCount;
    private ImageView mIvQuestionMark;

    public GroupItemViewHolder(View itemView, View.OnClickListener onQuestionMarkClickListener) {
        super(itemView);
        mTitleText = itemView.findViewById(R.id.text_title);
        mTvScreenCount = itemView.findViewById(R.id.tv_screen_count);
        mIvQuestionMark = itemView.findViewById(R.id.iv_question_mark);
        // Set once per holder, so the holder keeps the listener passed in even when rebound to
        // other groups.
        mIvQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a null listener the tap is only tracked.
                if (onQuestionMarkClickListener != null){
                    onQuestionMarkClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindViewHolder(Context mContext, ListGroup data, int position) {
        mTitleText.setText(data.getName());
        // Visibility is set in both branches because holders are reused across groups; without the
        // else, a count text shown for one group could stay on another.
        if (data.getId() == ListGroup.TYPE_EXERCISE_COUNT) {
            mTvScreenCount.setVisibility(View.VISIBLE);
            mTvScreenCount.setText(data.getScreenQuestionCountString());
        } else {
            mTvScreenCount.setVisibility(View.GONE);
        }

        // Only the exercise-mode header offers the question-mark help.
        if (data.getId() == ListGroup.TYPE_EXERCISE_MODE) {
            mIvQuestionMark.setVisibility(View.VISIBLE);
        } else {
            mIvQuestionMark.setVisibility(View.GONE);
        }
    }
}
