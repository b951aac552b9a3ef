/*
 * Base of the class's panels: a subclass builds its content in createView, and the base lays three
 * 32 dp image buttons over it. They sit at the top-right corner, the centre and the middle of the
 * right edge, and all stay hidden until setActions shows them. Clicks and changes of slot,
 * orientation and showing reach the subclass through empty protected hooks. The change hooks fire
 * only when the new value differs from the stored one. onAppBegin and onAppEnd show and hide the
 * whole panel, and each size change is passed to layoutVideo.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * A panel of the small class (a camera, the preview, a teaching tool). It sits in a slot and an
 * orientation set from outside, and carries three action buttons: the left one (close or minimise),
 * one that opens the content and one that shows it again.
 */
public abstract class AppView extends FrameLayout {
    private final ImageView leftButton;
    private final ImageView openButton;
    private final ImageView showButton;
    private AppType appType = AppType.None;
    private AppSlot appSlot = AppSlot.None;
    private ScreenOrientation screenOrientation = ScreenOrientation.None;
    private boolean showing;

    public AppView(Context context) {
        super(context);
        // Runs before the buttons are added, so the content lies beneath them. It also runs inside
        // the constructor chain of any subclass, before that subclass's own field initialisers, so
        // createView cannot rely on those fields.
        createView(context);
        leftButton = addButton(context, Gravity.TOP | Gravity.END);
        openButton = addButton(context, Gravity.CENTER);
        showButton = addButton(context, Gravity.CENTER_VERTICAL | Gravity.END);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenButtonClick();
            }
        });
        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowButtonClick();
            }
        });
        setActions(false, false, false);
    }

    private ImageView addButton(Context context, int gravity) {
        ImageView button = new ImageView(context);
        // 32 dp in pixels, e.g. 64 px at density 2.0, used for both width and height.
        int size = (int) (context.getResources().getDisplayMetrics().density * 32);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    public abstract void createView(Context context);

    public void setActions(boolean leftVisible, boolean openVisible, boolean showVisible) {
        leftButton.setVisibility(leftVisible ? VISIBLE : GONE);
        openButton.setVisibility(openVisible ? VISIBLE : GONE);
        showButton.setVisibility(showVisible ? VISIBLE : GONE);
    }

    public void setColor(int color) {
        // Tints only the show button; the open and left buttons keep their own colours.
        showButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIcon(int resId) {
        showButton.setImageResource(resId);
        openButton.setImageResource(resId);
    }

    public void setLeftButton(int resId) {
        leftButton.setImageResource(resId);
    }

    protected void onAppBegin() {
        setVisibility(VISIBLE);
    }

    protected void onAppEnd() {
        setVisibility(GONE);
        // Ending always runs onAppHidden after hiding, so cleanup placed in that hook runs on
        // every end.
        onAppHidden();
    }

    protected void onAppHidden() {
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        // Repeated calls with the same value do nothing, so onShowingChanged sees only real
        // changes.
        if (this.showing != showing) {
            this.showing = showing;
            onShowingChanged(showing);
        }
    }

    protected void onShowingChanged(boolean showing) {
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public AppSlot getAppSlot() {
        return appSlot;
    }

    public void setAppSlot(AppSlot appSlot) {
        // Same rule as setShowing: onAppSlotChanged fires only when the slot differs.
        if (this.appSlot != appSlot) {
            this.appSlot = appSlot;
            onAppSlotChanged(appSlot);
        }
    }

    protected void onAppSlotChanged(AppSlot appSlot) {
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        if (this.screenOrientation != screenOrientation) {
            this.screenOrientation = screenOrientation;
            onScreenOrientationChanged(screenOrientation);
        }
    }

    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
    }

    protected void onLeftButtonClick() {
    }

    protected void onOpenButtonClick() {
    }

    protected void onShowButtonClick() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, including the first layout from zero size, is forwarded so a video
        // can refit.
        layoutVideo(w, h);
    }

    /** The panel got this size: a video inside may fit itself to it. */
    public void layoutVideo(int width, int height) {
    }
}
