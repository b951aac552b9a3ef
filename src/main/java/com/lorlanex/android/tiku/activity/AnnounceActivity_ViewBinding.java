/*
 * Looks up each of the four views AnnounceActivity uses by id in the source view and assigns them
 * to its fields, then clears them again on unbind. A missing id or a view of the wrong type throws
 * while binding, so the layout must contain all four.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.android.tiku.architect.common.ui.CryErrorPage;

public class AnnounceActivity_ViewBinding implements Unbinder {
  private AnnounceActivity target;

  public AnnounceActivity_ViewBinding(AnnounceActivity target, View source) {
    this.target = target;

    target.notification_list = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notification_list'", ListView.class);
    target.tv_arrow_title = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'tv_arrow_title'", TextView.class);
    target.tv_middle_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_middle_title'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  public void unbind() {
    AnnounceActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_list = null;
    target.tv_arrow_title = null;
    target.tv_middle_title = null;
    target.mErrorPage = null;
  }
}
