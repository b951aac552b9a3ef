/*
 * Wires the fragment's three @BindView fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id as a required view of the declared
 * type, and unbind nulls the fields and drops the target.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;
import com.android.tiku.chrp.R;

public class RealAndSimulateRecordFragment_ViewBinding implements Unbinder {
  private RealAndSimulateRecordFragment target;

  @UiThread
  public RealAndSimulateRecordFragment_ViewBinding(RealAndSimulateRecordFragment target,
      View source) {
    this.target = target;

    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAndSimulateRecordFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call is rejected by the check above.
    this.target = null;

    target.mLvRecord = null;
    target.mPtrFrame = null;
    target.mErrorPage = null;
  }
}
