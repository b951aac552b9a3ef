/*
 * Holds typed references to the views of the activity_help layout, so callers avoid repeated id
 * lookups. Callers get an instance through inflate, which inflates the layout and passes its root
 * to bind, or they call bind directly on a root that is already inflated. bind looks up all twenty
 * child ids in a fixed order and builds the binding only when every one resolves. The first id
 * that does not resolve is reported by resource name in a NullPointerException. An instance keeps
 * no other state, and its references stay fixed once built.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlanex.android.examchannel.widget.MultiScreenGridView;
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;
import com.lorlanex.android.tiku.R;

public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot. The layout's
   * top-level element must be a ConstraintLayout, because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is never null on a constructed instance, because bind
   * returns only after that field's lookup has succeeded.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivXiaoguo;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MultiScreenGridView multiGridView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CanvasClipTextView tvAdvisory;

  @NonNull
  public final CanvasClipTextView tvFeedback;

  @NonNull
  public final TextView tvFeedbackDesc;

  @NonNull
  public final TextView tvKfDesc;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final MediumBoldTextView tvMore;

  @NonNull
  public final MediumBoldTextView tvTitleHotQuestion;

  @NonNull
  public final MediumBoldTextView tvWelcomeMsg;

  @NonNull
  public final ConstraintLayout viewAdvisory;

  @NonNull
  public final ConstraintLayout viewFeedback;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Private so that every instance passes through bind, which has already checked each argument
   * for null; the constructor itself only stores them.
   */
  private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bottomPanel, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout header, @NonNull ImageView ivXiaoguo,
      @NonNull CoordinatorLayout mainContent, @NonNull MultiScreenGridView multiGridView,
      @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull CanvasClipTextView tvAdvisory, @NonNull CanvasClipTextView tvFeedback,
      @NonNull TextView tvFeedbackDesc, @NonNull TextView tvKfDesc, @NonNull TextView tvMessageCount,
      @NonNull MediumBoldTextView tvMore, @NonNull MediumBoldTextView tvTitleHotQuestion,
      @NonNull MediumBoldTextView tvWelcomeMsg, @NonNull ConstraintLayout viewAdvisory,
      @NonNull ConstraintLayout viewFeedback, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomPanel = bottomPanel;
    this.collapsingToolbar = collapsingToolbar;
    this.header = header;
    this.ivXiaoguo = ivXiaoguo;
    this.mainContent = mainContent;
    this.multiGridView = multiGridView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvAdvisory = tvAdvisory;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackDesc = tvFeedbackDesc;
    this.tvKfDesc = tvKfDesc;
    this.tvMessageCount = tvMessageCount;
    this.tvMore = tvMore;
    this.tvTitleHotQuestion = tvTitleHotQuestion;
    this.tvWelcomeMsg = tvWelcomeMsg;
    this.viewAdvisory = viewAdvisory;
    this.viewFeedback = viewFeedback;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root that was given to bind; this is the view to hand to the window or to a
   * parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the root gets no
   * layout params from a parent and the caller must attach it.
   */
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params for the root's
   * layout_ attributes, then attaches the root by hand when asked. attachToParent true therefore
   * needs a non-null parent, or addView is called on null.
   */
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow the field declaration order, and id is assigned before each one. For example,
   * if header is absent, appbar, bottom_panel and collapsing_toolbar_layout resolve, then id
   * becomes R.id.header, the lookup returns null, and the exception names that resource.
   */
  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_xiaoguo;
      ImageView ivXiaoguo = ViewBindings.findChildViewById(rootView, id);
      if (ivXiaoguo == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.multi_grid_view;
      MultiScreenGridView multiGridView = ViewBindings.findChildViewById(rootView, id);
      if (multiGridView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_advisory;
      CanvasClipTextView tvAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvisory == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      CanvasClipTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_desc;
      TextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.tv_kf_desc;
      TextView tvKfDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvKfDesc == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_more;
      MediumBoldTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title_hot_question;
      MediumBoldTextView tvTitleHotQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHotQuestion == null) {
        break missingId;
      }

      id = R.id.tv_welcome_msg;
      MediumBoldTextView tvWelcomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeMsg == null) {
        break missingId;
      }

      id = R.id.view_advisory;
      ConstraintLayout viewAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (viewAdvisory == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      ConstraintLayout viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast still throws ClassCastException
      // if rootView is not a ConstraintLayout, even though every child was found.
      return new ActivityHelpBinding((ConstraintLayout) rootView, appBar, bottomPanel,
          collapsingToolbar, header, ivXiaoguo, mainContent, multiGridView, tabLayout, titleBar,
          tvAdvisory, tvFeedback, tvFeedbackDesc, tvKfDesc, tvMessageCount, tvMore,
          tvTitleHotQuestion, tvWelcomeMsg, viewAdvisory, viewFeedback, viewPager);
    }
    // Runs only after a break; getResourceName turns the numeric id left by the failed step into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
