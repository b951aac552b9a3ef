/*
 * A list row with an empty onBindViewHolder whose only behaviour is its find-course view: a tap
 * calls HomeActivity.openHomeTab with 1 in the clicked view's context, then reports the click to
 * the analytics auto-tracker.
 */
package com.lorlanex.android.tiku.mycourse.viewholder;

import android.content.Context;
import android.view.View;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBuyCourseModel;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StudyCenterButCourseViewHolder extends BaseViewHolder<StudyCenterBuyCourseModel> {

    private View findCourseView;

    public StudyCenterButCourseViewHolder(Context context, View itemView) {
        super(itemView);
        findCourseView = itemView.findViewById(R.id.home_course_find_course_view);
        // The listener is attached once per holder in the constructor, so rebinding never stacks
        // listeners.
        findCourseView.setOnClickListener(view -> onFindCourseClick(view));
    }

    @Override
    public void onBindViewHolder(Context context, StudyCenterBuyCourseModel item, int position) {
    }

    @SensorsDataInstrumented
    private static void onFindCourseClick(View view) {
        HomeActivity.openHomeTab(view.getContext(),1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
