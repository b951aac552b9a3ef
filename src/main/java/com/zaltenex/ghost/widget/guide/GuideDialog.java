/*
 * Base for guide overlays: it opens its window full-size over a transparent background, fades it
 * in, and on dismiss calls the callback so a caller can chain guides. Subclasses supply the
 * content.
 */
package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;

/**
 * A full-screen guide over the room that closes on a tap; when it closes the callback may show the
 * next guide.
 */
public class GuideDialog extends GroupDialog {
    public interface Callback {
        /** True when another guide was shown. */
        boolean onGuideDismissed();
    }

    private Callback callback;
    /**
     * Zero until set, which makes the fade-in instant.
     */
    private int duration;

    public GuideDialog(Context context) {
        super(context);
        // Must come before any content is set, as the platform requires, so subclasses set theirs
        // after this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    // Calling setOnDismissListener again would replace this listener and break the
                    // chain.
                    callback.onGuideDismissed();
                }
            }
        });
    }

    public void setGroupManager(GroupManager manager) {
        attach(manager);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The guide fades in over this many milliseconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set before super.show so the window opens already full-screen with no visible
        // background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.show();
        window.getDecorView().setAlpha(0f);
        window.getDecorView().animate().alpha(1f).setDuration(duration).start();
    }

    public void release() {
        // The callback is cleared first, so a dismiss after release chains no further guide.
        callback = null;
        detach();
    }
}
