/*
 * Wires the views of one excellent-course list row into the fields of a
 * HomeExcellentCourseAdapter.ViewHolder, and later releases them. The constructor must run first,
 * on the UI thread, to fill the holder. unbind then nulls the same fields and marks the binding as
 * spent, so a second call to unbind fails.
 */
package com.android.tiku.architect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class HomeExcellentCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeExcellentCourseAdapter.ViewHolder target;

  @UiThread
  public HomeExcellentCourseAdapter$ViewHolder_ViewBinding(HomeExcellentCourseAdapter.ViewHolder target,
      View view) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the result to the requested type.
    // ButterKnife throws if the id is absent or has another view type, and the quoted text names
    // the field in the error. A layout edit that drops one of these ids therefore breaks row
    // creation.
    target.homeFrgItemExcellentCourseName = Utils.findRequiredViewAsType(view, R.id.home_frg_item_excellent_course_name, "field 'homeFrgItemExcellentCourseName'", TextView.class);
    target.tvHomeExcellentCourseLable = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_course_lable, "field 'tvHomeExcellentCourseLable'", TextView.class);
    target.tvHomeExcellentCourseTime = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_course_time, "field 'tvHomeExcellentCourseTime'", TextView.class);
    target.tvHomeExcellentCourseTeacherName = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_course_teacher_name, "field 'tvHomeExcellentCourseTeacherName'", TextView.class);
    target.tvHomeExcellentCoursePriceNew = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_course_price_new, "field 'tvHomeExcellentCoursePriceNew'", TextView.class);
    target.tvHomeExcellentCoursePriceOld = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_course_price_old, "field 'tvHomeExcellentCoursePriceOld'", TextView.class);
    target.tvHomeExcellectCourseIdoneityPersons = Utils.findRequiredViewAsType(view, R.id.tv_home_excellent_idoneityPersons, "field 'tvHomeExcellectCourseIdoneityPersons'", TextView.class);
    target.on_sale_time = Utils.findRequiredViewAsType(view, R.id.on_sale_time, "field 'on_sale_time'", TextView.class);
    // The divider is bound as a plain View because only its visibility is ever changed.
    target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExcellentCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the guard above rejects any later call.
    this.target = null;

    target.homeFrgItemExcellentCourseName = null;
    target.tvHomeExcellentCourseLable = null;
    target.tvHomeExcellentCourseTime = null;
    target.tvHomeExcellentCourseTeacherName = null;
    target.tvHomeExcellentCoursePriceNew = null;
    target.tvHomeExcellentCoursePriceOld = null;
    target.tvHomeExcellectCourseIdoneityPersons = null;
    target.on_sale_time = null;
    target.divider = null;
  }
}
