/*
 * SettingManager saves the mode by ordinal, so reordering these constants changes what saved
 * settings mean.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

/** How questions are answered: as a test, seeing each answer right after choosing, or reciting them with the answers. */
public enum ExerciseMode {
    MODE_TEST, MODE_STUDY_EXERCISE, MODE_RECITE
}
