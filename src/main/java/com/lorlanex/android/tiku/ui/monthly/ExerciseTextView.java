/*
 * Adds nothing to AppCompatTextView but the two-argument constructor, the one layout inflation
 * calls; there is no one-argument form.
 */
package com.lorlanex.android.tiku.ui.monthly;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text of an exercise entry, which a first-use guide can point at. */
public class ExerciseTextView extends AppCompatTextView {
    public ExerciseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
