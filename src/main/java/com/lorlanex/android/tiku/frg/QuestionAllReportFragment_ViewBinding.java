/*
 * Binds the report fragment's year, date and share views on top of the base tab fragment's
 * bindings, and clears them in unbind.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.tiku.architect.common.base.BaseCategoryTabFragment_ViewBinding;
import com.android.tiku.chrp.R;

public class QuestionAllReportFragment_ViewBinding extends BaseCategoryTabFragment_ViewBinding {
  private QuestionAllReportFragment target;

  @UiThread
  public QuestionAllReportFragment_ViewBinding(QuestionAllReportFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field if the view is missing from the
    // layout.
    target.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.rightView = Utils.findRequiredView(source, R.id.btn_title_right, "field 'rightView'");
  }

  @Override
  public void unbind() {
    // A second unbind throws; the fields are nulled before the base bindings are released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    QuestionAllReportFragment target = this.target;
    this.target = null;

    target.textYear = null;
    target.textDate = null;
    target.rightView = null;

    super.unbind();
  }
}
