/*
 * Adapts the base question BottomBar's OnItemClickListener callbacks to this class's
 * OnBottomBarItemClickListener, so a screen implements the BottomBar-prefixed names. The first,
 * second, third and last clicks map one to one onto the base bar's four buttons.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The program's bottom bar of the question screens, over the older bar's four buttons (1 previous,
 * 2 second, 3 third, 4 next), telling its screen which was tapped.
 */
public class BottomBar extends com.android.tiku.architect.common.ui.question.BottomBar {

    public interface OnBottomBarItemClickListener {
        void onBottomBarFirstClick();

        void onBottomBarSecondClick();

        void onBottomBarThirdClick();

        void onBottomBarLastClick();

        void onBottomBarSubmitClicked(View view);
    }

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs a new base listener that forwards each click to the given listener. The listener is
     * captured without a null check, so passing null makes the first click throw a
     * NullPointerException.
     */
    public void setOnItemClickListener(OnBottomBarItemClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onFirstClick() {
                listener.onBottomBarFirstClick();
            }

            @Override
            public void onSecondClick() {
                listener.onBottomBarSecondClick();
            }

            @Override
            public void onThirdClick() {
                listener.onBottomBarThirdClick();
            }

            @Override
            public void onLastClick() {
                listener.onBottomBarLastClick();
            }
        });
    }
}
