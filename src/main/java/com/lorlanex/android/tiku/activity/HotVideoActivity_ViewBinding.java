/*
 * Binds the four views HotVideoActivity declares with BindView (two title texts, the list and the
 * error page) and nulls them on unbind. The constructor must run before the activity touches those
 * fields. unbind may run only once, because a second call throws, and a missing id or wrong view
 * type makes binding fail.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.common.ui.CryErrorPage;

public class HotVideoActivity_ViewBinding implements Unbinder {
  private HotVideoActivity target;

  public HotVideoActivity_ViewBinding(HotVideoActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    HotVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mErrorPage = null;
    target.listview = null;
  }
}
