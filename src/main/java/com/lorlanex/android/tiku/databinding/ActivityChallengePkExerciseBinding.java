/*
 * Binds activity_challenge_pk_exercise. inflate is the only entry point and never passes a parent,
 * and the constructor fills each field with one findViewById under the root.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.challengequestions.widget.PkProgressBar;

/** Binds the activity_challenge_pk_exercise layout: both players' avatars, names and scores, the clock, the tug-of-war bar, the question pager and the bottom button. */
public final class ActivityChallengePkExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TitleBar titleBar;
  /**
   * Several fields share one declaration; each is still assigned on its own in the constructor, as
   * every final field must be.
   */
  @NonNull
  public final ImageView ivMyAvatar, ivOpponentAvatar;
  @NonNull
  public final TextView tvMyName, tvMyScore, tvCountDown, tvOpponentScore, tvOpponentName;
  /**
   * Typed as PkProgressBar rather than the platform ProgressBar, so it is driven through that
   * class's own methods.
   */
  @NonNull
  public final PkProgressBar progressBar;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final Button bottomButton;

  /**
   * Lookups happen once; a newly inflated tree needs a new binding.
   */
  private ActivityChallengePkExerciseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.title_bar);
    ivMyAvatar = rootView.findViewById(R.id.iv_my_avatar);
    ivOpponentAvatar = rootView.findViewById(R.id.iv_opponent_avatar);
    tvMyName = rootView.findViewById(R.id.tv_my_name);
    tvMyScore = rootView.findViewById(R.id.tv_my_score);
    tvCountDown = rootView.findViewById(R.id.tv_count_down);
    tvOpponentScore = rootView.findViewById(R.id.tv_opponent_score);
    tvOpponentName = rootView.findViewById(R.id.tv_opponent_name);
    progressBar = rootView.findViewById(R.id.progress_bar);
    viewPager = rootView.findViewById(R.id.view_pager);
    bottomButton = rootView.findViewById(R.id.bottom_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengePkExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's top element to be a LinearLayout. With no parent, that
    // element's layout_ attributes are not applied.
    return new ActivityChallengePkExerciseBinding((LinearLayout) inflater.inflate(R.layout.activity_challenge_pk_exercise, null, false));
  }
}
