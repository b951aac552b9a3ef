/*
 * Shows a step-by-step guide as a full-screen popup. A caller-supplied factory builds the view for
 * each step, and the window passes itself in as the GuidePedometer so that view can advance the
 * guide or close it. The container always holds exactly one child, the current step's view, which
 * nextStep swaps for the next one.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

public class GuideWindow extends PopupWindow implements GuidePedometer {
    private FrameLayout container;
    private GuideViewFactory viewFactory;
    private int step = 0;

    public GuideWindow(Context context, GuideViewFactory guideViewFactory) {
        container = new FrameLayout(context);
        viewFactory = guideViewFactory;
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(guideViewFactory.createView(
                this, step),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
        setContentView(container);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An outside touch dismisses the window; the listener returns false so every touch still
        // goes through the popup's normal handling.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
    }

    public static GuideWindow showGuide(Context context, View view, GuideViewFactory guideViewFactory) {
        GuideWindow guideWindow = new GuideWindow(context, guideViewFactory);
        // Set before showing, since the popup reads this flag when it is shown.
        guideWindow.setFocusable(true);
        guideWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Reports the show to the VdsAgent analytics hook when its class check matches.
        if (VdsAgent.isRightClass("com/android/tiku/architect/ui/GuideWindow", "showAtLocation",
                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation((PopupWindow) guideWindow, view, Gravity.CENTER, 0, 0);
        }
        return guideWindow;
    }

    @Override
    public void nextStep() {
        // Step counts from 0 with no upper bound here; the factory's view decides when to end the
        // guide instead. update() re-lays out the already shown popup with the new view.
        step ++;
        container.removeViewAt(0);
        container.addView(viewFactory.createView(this, step),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
        update();
    }

    @Override
    public void dismissGuide() {
        dismiss();
        // Focus is cleared after dismissing, so a later show starts unfocused unless showGuide
        // sets it again.
        setFocusable(false);
    }

    public interface GuideViewFactory {
        View createView(GuidePedometer guide, int step);
    }

}
