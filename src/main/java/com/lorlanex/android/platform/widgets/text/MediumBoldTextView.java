/*
 * Makes text look medium-weight by drawing each glyph's outline as well as its fill, leaving the
 * typeface unchanged.
 */
package com.lorlanex.android.platform.widgets.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn half-bold: the glyphs are stroked lightly instead of using a bold face.
 */
public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // The 0.7 is in pixels, so the added weight does not scale with screen density.
        getPaint().setStrokeWidth(0.7f);
    }
}
