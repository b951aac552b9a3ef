/*
 * Binds and releases the four views held by BannerDetailActivity's annotated fields. bind looks up
 * each id in the source and casts the view into its field. unbind nulls every field so the
 * activity stops holding the views.
 */
package com.android.tiku.architect.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.CryErrorPage;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails with the quoted field description if the layout
   * lacks any of these ids. The cast fails if the view's type doesn't match the field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowBack'");
    target.mTvArrowBack = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowBack'");
    view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
    target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
    view = finder.findRequiredView(source, R.id.mine_use_helper, "field 'mineUseHelper'");
    target.mineUseHelper = finder.castView(view, R.id.mine_use_helper, "field 'mineUseHelper'");
    view = finder.findRequiredView(source, R.id.progessbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progessbar, "field 'progressBar'");
  }

  /**
   * Clears exactly the fields bind assigned, so any newly bound field must be handled in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.mTvArrowBack = null;
    target.mErrorPage = null;
    target.mineUseHelper = null;
    target.progressBar = null;
  }
}
