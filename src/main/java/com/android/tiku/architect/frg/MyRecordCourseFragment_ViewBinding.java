/*
 * Connects MyRecordCourseFragment's view fields to the views of its inflated layout, and releases
 * them on unbind.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class MyRecordCourseFragment_ViewBinding implements Unbinder {
  private MyRecordCourseFragment target;

  /**
   * Finds each required view by id under source and stores it in the fragment field of the same
   * name; a missing id, or a mismatched type for the AsType lookups, throws.
   */
  @UiThread
  public MyRecordCourseFragment_ViewBinding(MyRecordCourseFragment target, View source) {
    this.target = target;

    target.expandListview = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'expandListview'", ExpandableListView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.go_to_home = Utils.findRequiredViewAsType(source, R.id.go_to_home, "field 'go_to_home'", TextView.class);
    target.text_empty_tips = Utils.findRequiredViewAsType(source, R.id.text_empty_tips, "field 'text_empty_tips'", TextView.class);
  }

  /**
   * Nulls the target before clearing the fields, so a repeated unbind throws IllegalStateException
   * instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyRecordCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListview = null;
    target.mErrorPage = null;
    target.text_tips = null;
    target.empty_view = null;
    target.go_to_home = null;
    target.text_empty_tips = null;
  }
}
