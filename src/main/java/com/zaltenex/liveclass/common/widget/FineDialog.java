/*
 * Room dialog that joins a GroupManager group, follows the screen orientation and sizes its own
 * window. The orientation starts from the current configuration and then follows
 * OnScreenOrientationChangedEvent on the bus. Each update and every show hand it to the
 * OnOrientationListener, so the listener, not this class, lays out the content. release ends the
 * bus subscription, which otherwise keeps reaching this dialog.
 */
package com.zaltenex.liveclass.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A dialog of the room: it belongs to the room's dialog group and lays itself out again (through its
 * OnOrientationListener) each time it shows and whenever the screen turns.
 */
public class FineDialog extends GroupDialog {

    public interface OnOrientationListener {
        void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation);
    }

    private OnOrientationListener orientationListener;
    private ScreenOrientation orientation;
    private Subscription orientationSubscription;
    private int animDuration;

    public FineDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any configuration that is not landscape, including an undefined one, starts as Portrait.
        orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenOrientation.Landscape : ScreenOrientation.Portrait;
        orientationSubscription = RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent event) {
                        orientation = event.getOrientation();
                        // Calls the listener whether or not the dialog is showing.
                        applyOrientation();
                    }
                });
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        orientationListener = listener;
    }

    private void applyOrientation() {
        // Without a listener, orientation changes are only stored.
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(this, orientation);
        }
    }

    public void setGroupManager(GroupManager manager) {
        attach(manager);
    }

    /** The dialog's rank in its group (a sign-in at 10000 ranks above a share at 450), kept as its group mode. */
    public void setPriority(int priority) {
        setMode(priority);
    }

    /** No window frame: a see-through background (the layout draws its own). */
    public void initWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDimEnabled(boolean enabled) {
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            clearDim();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full screen fills both dimensions; otherwise the window wraps its content in both.
        getWindow().setLayout(size, size);
    }

    public void setSize(int width, int height) {
        getWindow().setLayout(width, height);
    }

    public void setWidth(int width) {
        // Keeps the window's current height and changes only the width.
        getWindow().setLayout(width, getWindow().getAttributes().height);
    }

    /** The content fades in over this many milliseconds when the dialog shows. */
    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    @Override
    public void show() {
        // The listener runs before the window appears, so the dialog shows with the layout for the
        // current orientation.
        applyOrientation();
        super.show();
        View content = getWindow().getDecorView();
        // Zero, the default, or a negative duration shows the dialog at once without a fade.
        if (animDuration > 0) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(animDuration).start();
        }
    }

    /** Stops following the screen and leaves the group; the dialog is not used again. */
    public void release() {
        if (orientationSubscription != null) {
            // Dropping the subscription stops bus events from reaching a dialog that is no longer
            // used. The null check lets release run twice without unsubscribing again.
            orientationSubscription.unsubscribe();
            orientationSubscription = null;
        }
        detach();
    }
}
