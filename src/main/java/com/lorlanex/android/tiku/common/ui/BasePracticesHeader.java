/*
 * Adapts the parent header's click callbacks, through setOnViewClickListener, to the program's own
 * listener interface, so a question screen hears its header's taps as named actions.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The program's header of the question screens, over the older header (back, title, display
 * setting, timer area): it tells its screen which item was tapped.
 */
public class BasePracticesHeader extends com.android.tiku.architect.common.ui.PracticesHeader {

    /**
     * Screens implement this to hear the header's taps, and each method gets the view that was
     * tapped.
     */
    public interface OnPracticeHeaderItemClickListener {
        void onPracticeHeaderLeftClick(View view);

        void onPracticeHeaderMiddleRightClick(View view);

        void onPracticeHeaderShareClick(View view);

        void onPracticeHeaderMoreClick(View view);

        void onPracticeHeaderSettingClick(View view);

        void onPracticeHeaderDeleteClick(View view);
    }

    public BasePracticesHeader(Context context) {
        super(context);
    }

    public BasePracticesHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title, without the timer area. */
    public void setTitle(String title) {
        initExercise(title);
    }

    /** Back goes to onPracticeHeaderLeftClick, the right button to the display setting, the timer area to the middle right. */
    public void setOnPracticeHeaderItemClickListener(OnPracticeHeaderItemClickListener listener) {
        // The listener is captured and called on each tap, so it must not be null; taps on the
        // middle-left area reach no listener method.
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                listener.onPracticeHeaderLeftClick(view);
            }

            @Override
            public void onRightClick(View view) {
                listener.onPracticeHeaderSettingClick(view);
            }

            @Override
            public void onMiddleLeftClick(View view) {
            }

            @Override
            public void onMiddleRightClick(View view) {
                listener.onPracticeHeaderMiddleRightClick(view);
            }
        });
    }
}
