/*
 * Looks up six views of the select-exam screen under a source view, each by its id and expected
 * class, and stores them in the activity's fields. unbind later clears those same fields.
 * findRequiredViewAsType throws an exception naming the field when a view is absent or has another
 * type. A binding can be unbound only once.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class SelectExamActivity_ViewBinding implements Unbinder {
  private SelectExamActivity target;

  @UiThread
  public SelectExamActivity_ViewBinding(SelectExamActivity target, View source) {
    // Kept so that unbind can reach the same activity after construction.
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'mExpandableListView'", ExpandableListView.class);
    target.rlytHeader = Utils.findRequiredViewAsType(source, R.id.select_exam_header, "field 'rlytHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExamActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.btnTitleRight = null;
    target.mTvMiddleTitle = null;
    target.mErrorPage = null;
    target.mExpandableListView = null;
    target.rlytHeader = null;
  }
}
