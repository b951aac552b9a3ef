/*
 * Assigns HomeFragment's background image, title, change-exam text, header layout and course list
 * fields from views found by id, and sets them back to null on unbind so the fragment no longer
 * holds the views.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the field, when an id is absent or the view is
    // not of the requested class.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.home_tab_bg_image, "field 'bgImage'", ImageView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeChangeExam = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeChangeExam'", TextView.class);
    target.rlytHomeHeader = Utils.findRequiredViewAsType(source, R.id.rlyt_home_header, "field 'rlytHomeHeader'", RelativeLayout.class);
    target.lvExcellentCourse = Utils.findRequiredViewAsType(source, R.id.lv_excellent_course, "field 'lvExcellentCourse'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.tvHomeTitle = null;
    target.tvHomeChangeExam = null;
    target.rlytHomeHeader = null;
    target.lvExcellentCourse = null;
  }
}
