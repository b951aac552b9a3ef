/*
 * Connects the six view fields of PhoneVerifyActivity to views in its inflated layout by resource
 * id, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description if the view is absent, then casts it to the field's declared type.
 * unbind nulls every field so the activity no longer holds its views. bind has to run before the
 * activity reads any of these fields.
 */
package com.android.tiku.architect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.MyEditText;

public class PhoneVerifyActivity$$ViewBinder<T extends PhoneVerifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup then a cast; the same id and description are passed to both so an
    // error names the field that failed.
    view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'btnTitleRight'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
    view = finder.findRequiredView(source, R.id.et_authcode, "field 'etAuthcode'");
    target.etAuthcode = finder.castView(view, R.id.et_authcode, "field 'etAuthcode'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass'");
    target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'");
  }

  /**
   * Nulls the same six fields bind set.
   */
  @Override public void unbind(T target) {
    target.mTvArrowTitle = null;
    target.btnTitleRight = null;
    target.etPhone = null;
    target.btnVerify = null;
    target.etAuthcode = null;
    target.tvPass = null;
  }
}
