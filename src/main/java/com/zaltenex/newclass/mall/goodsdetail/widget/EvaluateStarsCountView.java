/*
 * Draws a rating as a text of five characters, filled and empty stars.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A comment's rating: as many filled stars as it has, out of five. */
public class EvaluateStarsCountView extends AppCompatTextView {

    public EvaluateStarsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarsCount(int count) {
        // Counts out of range are clamped: 7 gives five filled stars, -2 gives none, and 3 gives
        // ★★★☆☆.
        int stars = Math.max(0, Math.min(5, count));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(i < stars ? '★' : '☆');
        }
        setText(text);
    }
}
