/*
 * Holds typed references to the title bar, two FrameLayout containers and the VideoEnabledWebView
 * of the activity_use_guide_video layout. inflate creates the layout and hands it to bind. bind
 * looks up the four ids in order and either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.webview.VideoEnabledWebView;
import com.lorlanex.android.tiku.R;

public final class ActivityUseGuideVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nonVideoLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final VideoEnabledWebView webView;

  /**
   * Private, so instances come only from bind, with all four views already found.
   */
  private ActivityUseGuideVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nonVideoLayout, @NonNull TitleBar titleBar,
      @NonNull FrameLayout videoLayout, @NonNull VideoEnabledWebView webView) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.titleBar = titleBar;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params. The root is added to the parent only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityUseGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_use_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is nonVideoLayout, title_bar, videoLayout, web_view. If only web_view is absent,
   * three lookups succeed and the exception names web_view.
   */
  @NonNull
  public static ActivityUseGuideVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.nonVideoLayout;
      FrameLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      VideoEnabledWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout top element; a different root throws
      // ClassCastException even after all children were found.
      return new ActivityUseGuideVideoBinding((ConstraintLayout) rootView, nonVideoLayout, titleBar,
          videoLayout, webView);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
