/*
 * inflate creates the tree and calls bind. bind finds the answer card, bottom bar, loading status
 * view, header and pager in that order, and builds the binding only when all five exist. Otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.PracticesHeader;
import com.lorlanex.android.tiku.common.ui.question.BottomBar;

/** Binds the program's analysis screen (layout act_solution_v2: the name act_solution is the older screen's). */
public final class ActSolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerCard;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  @NonNull
  public final PracticesHeader practicesHeader;

  @NonNull
  public final ViewPager viewPager;

  private ActSolutionBinding(@NonNull LinearLayout rootView, @NonNull TextView answerCard,
      @NonNull BottomBar bottomBar, @NonNull LoadingDataStatusView loadingStatusView,
      @NonNull PracticesHeader practicesHeader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.answerCard = answerCard;
    this.bottomBar = bottomBar;
    this.loadingStatusView = loadingStatusView;
    this.practicesHeader = practicesHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned root is always the layout's own
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_solution_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSolutionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, so the message below names only the first missing
    // view, not all of them.
    missingId: {
      id = R.id.answer_card;
      // findChildViewById searches only the root's children and their descendants, so an id on the
      // root itself is never matched.
      TextView answerCard = ViewBindings.findChildViewById(rootView, id);
      if (answerCard == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.loading_status_view;
      LoadingDataStatusView loadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = R.id.practices_header;
      PracticesHeader practicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (practicesHeader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActSolutionBinding((LinearLayout) rootView, answerCard, bottomBar,
          loadingStatusView, practicesHeader, viewPager);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
