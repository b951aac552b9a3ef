/*
 * Vertical index view that splits its height into equal cells, one per character of LETTERS, and
 * draws each letter centred in its cell. A touch is mapped to a cell by its y position, clamped
 * into range, and reported to the listener together with whether the finger is still down.
 * setCurrentIndex marks the highlighted letter and redraws only when it changes; it is set by
 * touches and can also be set from outside, for example to follow the list's scroll.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** The A-Z (and #) strip beside the list: touching a letter reports it, the current section is drawn highlighted. */
public class LetterSideBar extends View {
    /**
     * The index of a letter in this string is the section number used by
     * SortAdapter.getSectionForPosition; "#" is index 26.
     */
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnTouchingLetterListener {
        void onTouchingLetterChanged(String letter, boolean isTouching);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterListener listener;
    /**
     * -1 means no letter is highlighted; it is not reset when the finger lifts.
     */
    private int currentIndex = -1;
    private boolean touching;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterListener listener) {
        this.listener = listener;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setCurrentIndex(int index) {
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell height; for a 540px view each of the 27 letters gets 20px.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#FF6C97ED") : Color.GRAY);
            // Baseline sits a quarter cell above the cell's bottom; with 20px cells the first
            // letter is drawn at y 15.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch to a cell; with height 540 a touch at y 100 gives 100/540*27 = 5, which
        // is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        // Clamps drags above or below the view to "A" or "#" so substring never goes out of range.
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        String letter = LETTERS.substring(index, index + 1);
        int action = event.getAction();
        // Any action but up or cancel counts as still touching, including down and move.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (touching) {
            // Highlight follows the finger only while touching; on release the last highlight
            // stays.
            setCurrentIndex(index);
        }
        if (listener != null) {
            listener.onTouchingLetterChanged(letter, touching);
        }
        return true;
    }
}
