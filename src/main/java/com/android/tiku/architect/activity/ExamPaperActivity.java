/*
 * Deprecated activity whose only code is an item-click handler that forwards the click to the
 * GrowingIO tracking agent.
 */
package com.android.tiku.architect.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.tiku.architect.common.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Deprecated
public class ExamPaperActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
