/*
 * Row view for one mock exam in the "my mock exams" list. Binding shows the mock name and stores
 * the model as the row's tag, and a click reads that tag back to open MockExamActivity for the
 * bean's id.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyMockViewHolder extends BaseViewHolder<MyMockModel> {

    private TextView mockNameView;
    private ImageView arrowView;
    private int position;

    public MyMockViewHolder(View view, AbstractBaseRecycleViewAdapter.BaseOnItemClickListener itemClickListener) {
        super(view);
        bindViews(view);
        // The listener is set once per holder, so it cannot capture a model; it relies on the tag
        // written by the latest onBindViewHolder to know which row was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MyMockModel model = (MyMockModel) view.getTag();
                MockSubjectListDataBean dataBean = model.getData();
                MockExamActivity.start(v.getContext(), dataBean.getId());
                // Reports the click to the analytics SDK after navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindViews(View view) {
        mockNameView = view.findViewById(R.id.tv_mock_name);
        arrowView = view.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onBindViewHolder(Context context, MyMockModel model, int position) {
        this.position = position;
        if (model == null || model.getData() == null)
            return;
        MockSubjectListDataBean dataBean = model.getData();
        // The click handler casts this tag back to MyMockModel, so it is set on every bind that
        // has data.
        itemView.setTag(model);
        mockNameView.setText(dataBean.getMockName());
    }
}
