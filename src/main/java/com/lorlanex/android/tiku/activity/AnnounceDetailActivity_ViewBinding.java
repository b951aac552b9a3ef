package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class AnnounceDetailActivity_ViewBinding implements Unbinder {
  private AnnounceDetailActivity target;

  public AnnounceDetailActivity_ViewBinding(AnnounceDetailActivity target, View source) {
    this.target = target;

    // These two fields use the shared title-bar ids tv_arrow_title and tv_middle_title, the same
    // ids AnnounceActivity binds under different field names.
    target.tv_arrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'tv_arrow'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_title'", TextView.class);
    // The content view must be a WebView in the layout; any other type makes the cast check throw
    // here.
    target.announce_detail_content = Utils.findRequiredViewAsType(source, R.id.announce_detail_content, "field 'announce_detail_content'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.announce_detail_title, "field 'mTitle'", TextView.class);
    target.mPushTime = Utils.findRequiredViewAsType(source, R.id.announce_detail_pushtime, "field 'mPushTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnounceDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_arrow = null;
    target.tv_title = null;
    target.announce_detail_content = null;
    target.mTitle = null;
    target.mPushTime = null;
  }
}
