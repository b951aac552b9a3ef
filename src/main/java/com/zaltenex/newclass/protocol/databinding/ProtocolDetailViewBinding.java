/*
 * Binds the agreement view, whose layout is merged into a given parent. It holds the web view that
 * shows the agreement text and the tick box with which the user agrees.
 */
package com.zaltenex.newclass.protocol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;

/** Binds the protocol_detail_view layout (a merge into its parent): the agreement text and its tick box. */
public final class ProtocolDetailViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;
  public final WebView webView;
  public final View agreeLayout;
  public final CheckBox cbAgree;

  /**
   * The parent serves as the root, because a merged layout has no root of its own.
   */
  private ProtocolDetailViewBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    webView = rootView.findViewById(R.id.web_view);
    agreeLayout = rootView.findViewById(R.id.agree_layout);
    cbAgree = rootView.findViewById(R.id.cb_agree);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolDetailViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is inflated straight into the parent, so its views become the parent's children,
    // and the parent is what gets searched.
    inflater.inflate(R.layout.protocol_detail_view, parent);
    return new ProtocolDetailViewBinding(parent);
  }
}
