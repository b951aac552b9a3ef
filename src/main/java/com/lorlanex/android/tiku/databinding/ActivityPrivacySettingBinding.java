/*
 * Holds typed references to the three switches, the title bar and the six text views of the
 * activity_privacy_setting layout. inflate creates the layout and delegates to bind. bind resolves
 * the ten child ids one by one and builds the binding only if each one is present; otherwise it
 * throws a NullPointerException naming the first missing id. The root must be a LinearLayout,
 * since bind casts it to one.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Root kept private; getRoot returns it typed as LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this one is non-null on any instance, because bind constructs an
   * instance only after all lookups succeed.
   */
  @NonNull
  public final SwitchCompat switchAd;

  @NonNull
  public final SwitchCompat switchCloseAd;

  @NonNull
  public final SwitchCompat switchRecommend;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvItemAdSubtitle;

  @NonNull
  public final TextView tvItemAdTitle;

  @NonNull
  public final TextView tvItemCloseAdSubtitle;

  @NonNull
  public final TextView tvItemCloseAdTitle;

  @NonNull
  public final TextView tvItemRecommendSubtitle;

  @NonNull
  public final TextView tvItemRecommendTitle;

  /**
   * Reachable only from bind, so the arguments arrive already checked; the constructor stores them
   * without further work.
   */
  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchAd, @NonNull SwitchCompat switchCloseAd,
      @NonNull SwitchCompat switchRecommend, @NonNull TitleBar titleBar,
      @NonNull TextView tvItemAdSubtitle, @NonNull TextView tvItemAdTitle,
      @NonNull TextView tvItemCloseAdSubtitle, @NonNull TextView tvItemCloseAdTitle,
      @NonNull TextView tvItemRecommendSubtitle, @NonNull TextView tvItemRecommendTitle) {
    this.rootView = rootView;
    this.switchAd = switchAd;
    this.switchCloseAd = switchCloseAd;
    this.switchRecommend = switchRecommend;
    this.titleBar = titleBar;
    this.tvItemAdSubtitle = tvItemAdSubtitle;
    this.tvItemAdTitle = tvItemAdTitle;
    this.tvItemCloseAdSubtitle = tvItemCloseAdSubtitle;
    this.tvItemCloseAdTitle = tvItemCloseAdTitle;
    this.tvItemRecommendSubtitle = tvItemRecommendSubtitle;
    this.tvItemRecommendTitle = tvItemRecommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root unattached and without parent layout params.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only supplies layout params, then adds the root
   * itself when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, switches first. For example, a layout lacking tv_item_ad_title
   * gets through switch_ad to tv_item_ad_subtitle, then breaks with id set to
   * R.id.tv_item_ad_title.
   */
  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.switch_ad;
      SwitchCompat switchAd = ViewBindings.findChildViewById(rootView, id);
      if (switchAd == null) {
        break missingId;
      }

      id = R.id.switch_close_ad;
      SwitchCompat switchCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (switchCloseAd == null) {
        break missingId;
      }

      id = R.id.switch_recommend;
      SwitchCompat switchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchRecommend == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_item_ad_subtitle;
      TextView tvItemAdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAdSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_item_ad_title;
      TextView tvItemAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_close_ad_subtitle;
      TextView tvItemCloseAdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCloseAdSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_item_close_ad_title;
      TextView tvItemCloseAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCloseAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_recommend_subtitle;
      TextView tvItemRecommendSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRecommendSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_item_recommend_title;
      TextView tvItemRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRecommendTitle == null) {
        break missingId;
      }

      // All ten children exist at this point; a root of another type still fails here with
      // ClassCastException.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, switchAd, switchCloseAd,
          switchRecommend, titleBar, tvItemAdSubtitle, tvItemAdTitle, tvItemCloseAdSubtitle,
          tvItemCloseAdTitle, tvItemRecommendSubtitle, tvItemRecommendTitle);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
