/*
 * Wraps the exercise_setting_layout layout, whose root must be a FrameLayout, and exposes nineteen
 * views inside it: a container, two TextViews, four check boxes, five divider views, two radio
 * groups and five radio buttons. Callers inflate through either overload or pass an existing root
 * to bind. bind resolves every view and rejects the root if any one is absent. Only then does it
 * build the holder, whose fields never change afterwards.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/** Binds the exercise_setting_layout layout. */
public final class ExerciseSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are public and final, so callers read the views directly but cannot replace them
   * after bind.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final AppCompatCheckBox cbAutoSwitch;

  @NonNull
  public final View dividerAutoSwitch;

  @NonNull
  public final AppCompatCheckBox cbTest;

  @NonNull
  public final View dividerTest;

  @NonNull
  public final AppCompatCheckBox cbShowAnswer;

  @NonNull
  public final View dividerShowAnswer;

  @NonNull
  public final AppCompatCheckBox cbRecite;

  @NonNull
  public final View dividerRecite;

  @NonNull
  public final TextView tvFontSizeTitle;

  /**
   * rgFont and rgTheme are stored alongside the radio buttons, but the binding records no link
   * between a group and its buttons. Each view is held only under its own id.
   */
  @NonNull
  public final RadioGroup rgFont;

  @NonNull
  public final RadioButton exerciseSettingRbFontSmall;

  @NonNull
  public final RadioButton exerciseSettingRbFontMedium;

  @NonNull
  public final RadioButton exerciseSettingRbFontLarge;

  @NonNull
  public final View dividerFont;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final RadioButton exerciseSettingRbDay;

  @NonNull
  public final RadioButton exerciseSettingRbNight;

  /**
   * The constructor only stores what bind has already found and checked. Because it is private,
   * every instance comes through bind with all nineteen views present.
   */
  private ExerciseSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContainer, @NonNull TextView tvSettingTitle, @NonNull AppCompatCheckBox cbAutoSwitch, @NonNull View dividerAutoSwitch, @NonNull AppCompatCheckBox cbTest, @NonNull View dividerTest, @NonNull AppCompatCheckBox cbShowAnswer, @NonNull View dividerShowAnswer, @NonNull AppCompatCheckBox cbRecite, @NonNull View dividerRecite, @NonNull TextView tvFontSizeTitle, @NonNull RadioGroup rgFont, @NonNull RadioButton exerciseSettingRbFontSmall, @NonNull RadioButton exerciseSettingRbFontMedium, @NonNull RadioButton exerciseSettingRbFontLarge, @NonNull View dividerFont, @NonNull RadioGroup rgTheme, @NonNull RadioButton exerciseSettingRbDay, @NonNull RadioButton exerciseSettingRbNight) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvSettingTitle = tvSettingTitle;
    this.cbAutoSwitch = cbAutoSwitch;
    this.dividerAutoSwitch = dividerAutoSwitch;
    this.cbTest = cbTest;
    this.dividerTest = dividerTest;
    this.cbShowAnswer = cbShowAnswer;
    this.dividerShowAnswer = dividerShowAnswer;
    this.cbRecite = cbRecite;
    this.dividerRecite = dividerRecite;
    this.tvFontSizeTitle = tvFontSizeTitle;
    this.rgFont = rgFont;
    this.exerciseSettingRbFontSmall = exerciseSettingRbFontSmall;
    this.exerciseSettingRbFontMedium = exerciseSettingRbFontMedium;
    this.exerciseSettingRbFontLarge = exerciseSettingRbFontLarge;
    this.dividerFont = dividerFont;
    this.rgTheme = rgTheme;
    this.exerciseSettingRbDay = exerciseSettingRbDay;
    this.exerciseSettingRbNight = exerciseSettingRbNight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so a
    // container that adds it later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, the inflater uses it to build the root's layout params but leaves
    // attaching to the check below. That check calls addView on parent, so it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exercise_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseSettingLayoutBinding bind(@NonNull View rootView) {
    // All nineteen lookups run before any check, and each searches the whole tree under rootView.
    // If an id appears twice, the first match found is the one bound.
    LinearLayout layoutContainer = rootView.findViewById(R.id.layout_container);
    TextView tvSettingTitle = rootView.findViewById(R.id.tv_setting_title);
    AppCompatCheckBox cbAutoSwitch = rootView.findViewById(R.id.cb_auto_switch);
    View dividerAutoSwitch = rootView.findViewById(R.id.divider_auto_switch);
    AppCompatCheckBox cbTest = rootView.findViewById(R.id.cb_test);
    View dividerTest = rootView.findViewById(R.id.divider_test);
    AppCompatCheckBox cbShowAnswer = rootView.findViewById(R.id.cb_show_answer);
    View dividerShowAnswer = rootView.findViewById(R.id.divider_show_answer);
    AppCompatCheckBox cbRecite = rootView.findViewById(R.id.cb_recite);
    View dividerRecite = rootView.findViewById(R.id.divider_recite);
    TextView tvFontSizeTitle = rootView.findViewById(R.id.tv_font_size_title);
    RadioGroup rgFont = rootView.findViewById(R.id.rg_font);
    RadioButton exerciseSettingRbFontSmall = rootView.findViewById(R.id.exercise_setting_rb_font_small);
    RadioButton exerciseSettingRbFontMedium = rootView.findViewById(R.id.exercise_setting_rb_font_medium);
    RadioButton exerciseSettingRbFontLarge = rootView.findViewById(R.id.exercise_setting_rb_font_large);
    View dividerFont = rootView.findViewById(R.id.divider_font);
    RadioGroup rgTheme = rootView.findViewById(R.id.rg_theme);
    RadioButton exerciseSettingRbDay = rootView.findViewById(R.id.exercise_setting_rb_day);
    RadioButton exerciseSettingRbNight = rootView.findViewById(R.id.exercise_setting_rb_night);
    // This single combined test fails the whole bind if any one lookup came back null. It does not
    // record which id was missing, so the message names only the layout, and the ids above must be
    // compared with the layout to find which one is absent.
    if (layoutContainer == null || tvSettingTitle == null || cbAutoSwitch == null || dividerAutoSwitch == null || cbTest == null || dividerTest == null || cbShowAnswer == null || dividerShowAnswer == null || cbRecite == null || dividerRecite == null || tvFontSizeTitle == null || rgFont == null || exerciseSettingRbFontSmall == null || exerciseSettingRbFontMedium == null || exerciseSettingRbFontLarge == null || dividerFont == null || rgTheme == null || exerciseSettingRbDay == null || exerciseSettingRbNight == null) {
      throw new NullPointerException("Missing required view in exercise_setting_layout");
    }
    // The cast makes a FrameLayout root a precondition. A root of any other type ends in a
    // ClassCastException here, after all the lookups have succeeded.
    return new ExerciseSettingLayoutBinding((FrameLayout) rootView, layoutContainer, tvSettingTitle, cbAutoSwitch, dividerAutoSwitch, cbTest, dividerTest, cbShowAnswer, dividerShowAnswer, cbRecite, dividerRecite, tvFontSizeTitle, rgFont, exerciseSettingRbFontSmall, exerciseSettingRbFontMedium, exerciseSettingRbFontLarge, dividerFont, rgTheme, exerciseSettingRbDay, exerciseSettingRbNight);
  }
}
