/*
 * Shows a full-screen prompt over an activity with three buttons, and each button passes its click
 * to one PraiseListener. The buttons are wired once in the constructor. Each click reads the
 * listener field at the moment it happens, so setPraiseListener works whether it is called before
 * or after show. With no listener set, a click does nothing.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.tiku.chrp.R;

/**
 * Asks the user to rate the app: "yes" (rate it), "no" (send feedback instead) or close. The
 * listener decides what each does, including dismissing the window.
 */
public class PraiseTipPopupWindow extends PopupWindow {

    public interface PraiseListener {
        void onYesClick(View anchor);

        void onNoClick(View anchor);

        void onCloseClick(View anchor);
    }

    private final Activity activity;
    private PraiseListener praiseListener;

    public PraiseTipPopupWindow(Activity activity) {
        // The layout is inflated with no parent and sized MATCH_PARENT both ways. The last
        // argument makes the window focusable, so it receives key input such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.layout_popup_prase_tip, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        content.findViewById(R.id.praise_tip_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    praiseListener.onYesClick(v);
                }
            }
        });
        content.findViewById(R.id.praise_tip_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    praiseListener.onNoClick(v);
                }
            }
        });
        content.findViewById(R.id.praise_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    praiseListener.onCloseClick(v);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes all three buttons do nothing.
     */
    public void setPraiseListener(PraiseListener listener) {
        praiseListener = listener;
    }

    /** Shows over the whole activity; does nothing once the activity is finishing. */
    public void show() {
        if (!activity.isFinishing()) {
            // The decor view only supplies the window token; with CENTER and zero offsets, the
            // full-size window covers the activity.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
