/*
 * Assigns GreenDaoTestActivity's eight bound fields from its layout and clears them again in
 * unbind. The constructor resolves each view by ID from source, so the layout must contain all
 * eight IDs with matching widget classes. unbind drops its own reference to the activity first, so
 * a second call throws instead of repeating.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class GreenDaoTestActivity_ViewBinding implements Unbinder {
  private GreenDaoTestActivity target;

  @UiThread
  public GreenDaoTestActivity_ViewBinding(GreenDaoTestActivity target, View source) {
    this.target = target;

    target.btnInsert = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btnInsert'", Button.class);
    target.save1 = Utils.findRequiredViewAsType(source, R.id.save1, "field 'save1'", Button.class);
    // The save2 ID is stored in the field save2list. The ID and the field name differ, and each
    // must be kept in step with the activity's @BindView declaration.
    target.save2list = Utils.findRequiredViewAsType(source, R.id.save2, "field 'save2list'", Button.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", Button.class);
    target.loadOne = Utils.findRequiredViewAsType(source, R.id.loadOne, "field 'loadOne'", Button.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.deteleAll = Utils.findRequiredViewAsType(source, R.id.deteleAll, "field 'deteleAll'", Button.class);
    target.deteleOnly = Utils.findRequiredViewAsType(source, R.id.deteleOnly, "field 'deteleOnly'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenDaoTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInsert = null;
    target.save1 = null;
    target.save2list = null;
    target.all = null;
    target.loadOne = null;
    target.result = null;
    target.deteleAll = null;
    target.deteleOnly = null;
  }
}
