/*
 * Holds typed references to the views of the activity_question_solution layout, including a
 * Guideline, a plain View divider, and an HqWebView held in tvSolution. Callers go through
 * inflate, which delegates to bind, or call bind on an existing root. bind resolves twelve child
 * ids in order and throws a NullPointerException naming the first absent one, so an instance
 * exists only when the whole layout is present. The root is cast to ConstraintLayout.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;
import com.lorlanex.android.tiku.R;

public final class ActivityQuestionSolutionBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the root view to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View divider;

  /**
   * Filled from R.id.gl_v; the field name and the resource id differ, so searching for one will
   * not find the other.
   */
  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MediumBoldTextView tvA;

  @NonNull
  public final TextView tvContactKf;

  @NonNull
  public final TextView tvDetectHelpful;

  @NonNull
  public final CanvasClipTextView tvHelpful;

  @NonNull
  public final CanvasClipTextView tvHelpless;

  @NonNull
  public final MediumBoldTextView tvQuestion;

  /**
   * Holds the HqWebView found under R.id.tv_solution; the view with that id must be of this class.
   */
  @NonNull
  public final HqWebView tvSolution;

  /**
   * Private; bind is its only caller and has already rejected null views.
   */
  private ActivityQuestionSolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View divider, @NonNull Guideline glVertical,
      @NonNull LoadingDataStatusView loadingStatusView, @NonNull TitleBar titleBar,
      @NonNull MediumBoldTextView tvA, @NonNull TextView tvContactKf,
      @NonNull TextView tvDetectHelpful, @NonNull CanvasClipTextView tvHelpful,
      @NonNull CanvasClipTextView tvHelpless, @NonNull MediumBoldTextView tvQuestion,
      @NonNull HqWebView tvSolution) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.divider = divider;
    this.glVertical = glVertical;
    this.loadingStatusView = loadingStatusView;
    this.titleBar = titleBar;
    this.tvA = tvA;
    this.tvContactKf = tvContactKf;
    this.tvDetectHelpful = tvDetectHelpful;
    this.tvHelpful = tvHelpful;
    this.tvHelpless = tvHelpless;
    this.tvQuestion = tvQuestion;
    this.tvSolution = tvSolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static ActivityQuestionSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attachment happens through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityQuestionSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id and then looks it up. For example, if divider is missing, cl_container
   * resolves, id becomes R.id.divider, the null result breaks out, and the message names divider's
   * resource.
   */
  @NonNull
  public static ActivityQuestionSolutionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The Guideline is found like any other child view, so the layout must give it this id.
      id = R.id.gl_v;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.loading_status_view;
      LoadingDataStatusView loadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_a;
      MediumBoldTextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_contact_kf;
      TextView tvContactKf = ViewBindings.findChildViewById(rootView, id);
      if (tvContactKf == null) {
        break missingId;
      }

      id = R.id.tv_detect_helpful;
      TextView tvDetectHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectHelpful == null) {
        break missingId;
      }

      id = R.id.tv_helpful;
      CanvasClipTextView tvHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpful == null) {
        break missingId;
      }

      id = R.id.tv_helpless;
      CanvasClipTextView tvHelpless = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpless == null) {
        break missingId;
      }

      id = R.id.tv_question;
      MediumBoldTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_solution;
      HqWebView tvSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityQuestionSolutionBinding((ConstraintLayout) rootView, clContainer, divider,
          glVertical, loadingStatusView, titleBar, tvA, tvContactKf, tvDetectHelpful, tvHelpful,
          tvHelpless, tvQuestion, tvSolution);
    }
    // Runs only on a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
