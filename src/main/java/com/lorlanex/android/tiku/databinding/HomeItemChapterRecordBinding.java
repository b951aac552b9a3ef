/*
 * Wraps the home_item_chapter_record layout, whose root must be a LinearLayout, and exposes eight
 * TextViews, two plain Views and a Button found under that root. bind only casts the root and
 * constructs the holder, so every lookup happens once, in the constructor. Both the inflate path
 * and a direct call to bind go through that constructor.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/** Binds the home_item_chapter_record layout: the home page's chapter-exercise card. */
public final class HomeItemChapterRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Several fields share one declaration; all of them are final and are assigned in the
   * constructor.
   */
  @NonNull
  public final TextView tvMoreChapter, tvWrongQuestionCount, tvStudyTime, tvRightRate, tvUndoneCount,
      tvLastPracticeTitle, tvLastPracticeRightRate, tvLastPracticeProgress;
  /**
   * These two are typed as plain View, so any widget that carries those ids is accepted.
   */
  @NonNull
  public final View wrongQuestionEntry, newWrongQuestionDot;
  @NonNull
  public final Button btnPractice;

  private HomeItemChapterRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups run against the whole tree under the root, and each result is stored exactly as
    // findViewById returns it.
    tvMoreChapter = rootView.findViewById(R.id.tv_more_chapter);
    tvWrongQuestionCount = rootView.findViewById(R.id.tv_wrong_question_count);
    tvStudyTime = rootView.findViewById(R.id.tv_study_time);
    tvRightRate = rootView.findViewById(R.id.tv_right_rate);
    tvUndoneCount = rootView.findViewById(R.id.tv_undone_count);
    tvLastPracticeTitle = rootView.findViewById(R.id.tv_last_practice_title);
    tvLastPracticeRightRate = rootView.findViewById(R.id.tv_last_practice_right_rate);
    tvLastPracticeProgress = rootView.findViewById(R.id.tv_last_practice_progress);
    wrongQuestionEntry = rootView.findViewById(R.id.wrong_question_entry);
    newWrongQuestionDot = rootView.findViewById(R.id.new_wrong_question_dot);
    btnPractice = rootView.findViewById(R.id.btn_practice);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemChapterRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_item_chapter_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemChapterRecordBinding bind(@NonNull View rootView) {
    return new HomeItemChapterRecordBinding((LinearLayout) rootView);
  }
}
