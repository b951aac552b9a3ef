/*
 * Base for the floating app panels: a FrameLayout that keeps its own bounds, orientation, slot and
 * showing state, and calls a protected hook only when one of them really changes. Each instance
 * inflates a shared action bar with close, show-left and show-right buttons, all hidden at first,
 * whose clicks go to overridable hooks. Changes of the showing flag are also posted on the RxBus
 * as a visibility event carrying the app type, and the slot decides whether the panel itself is
 * clickable.
 */
package com.zaltenex.liveclass.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.common.message.OnAppViewVisibilityChangedEvent;
import com.zaltenex.liveclass.app.common.widget.ContentButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class AppView extends FrameLayout {

    protected ImageView closeButton;
    protected ImageView showLeftButton;
    protected ContentButton showRightButton;

    private int x;
    private int y;
    private int width;
    private int height;
    private ScreenOrientation screenOrientation = ScreenOrientation.None;
    private AppType appType = AppType.None;
    private AppSlot appSlot = AppSlot.None;
    private boolean showing = false;

    public AppView(Context context) {
        super(context);
        // init runs from this constructor, before a subclass's own field initializers, so inside
        // init those subclass fields still hold their defaults; initViews then adds the action
        // buttons.
        init(context);
        initViews();
    }

    public abstract void init(Context context);

    public void setLayout(AppLayout layout) {
        setBounds(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight());
    }

    public void setBounds(int x, int y, int width, int height) {
        // Returns early when nothing changed, so onBoundsChanged fires only on real moves; since
        // the fields start at 0, a first call with 0, 0, 0, 0 does nothing.
        if (this.x == x && this.y == y && this.width == width && this.height == height) {
            return;
        }

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        LayoutUtils.setViewLayout(this, x, y, width, height);
        onBoundsChanged(x, y);
    }

    public void onBoundsChanged(int x, int y) {
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            onShowingChanged(showing);

            // The event is posted only on an actual change, after the subclass hook has run.
            RxBus.getInstance().post(new OnAppViewVisibilityChangedEvent(getAppType(), showing));
        }
    }

    /**
     * Visibility is separate from the showing flag; hideView uses GONE, so the hidden view takes
     * no layout space.
     */
    protected void showView() {
        setVisibility(VISIBLE);
    }

    protected void hideView() {
        setVisibility(GONE);
    }

    protected void onShowingChanged(boolean showing) {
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
        if (this.appSlot != appSlot) {
            this.appSlot = appSlot;
            updateClickable();
            onAppSlotChanged(appSlot);
        }
    }

    /**
     * Clickable only while showing and in a slot other than Main or FixedMain; this is recomputed
     * on slot changes and reads the showing flag as it is at that moment.
     */
    private void updateClickable() {
        AppSlot appSlot = getAppSlot();
        boolean clickable = (appSlot != AppSlot.Main)
                && (appSlot != AppSlot.FixedMain)
                && isShowing();
        setClickable(clickable);
    }

    protected void onAppSlotChanged(AppSlot appSlot) {
    }

    /**
     * Colour and icon both go to the show-right button.
     */
    public void setColor(int color) {
        showRightButton.setColor(color);
    }

    public void setIcon(int icon) {
        showRightButton.setIcon(icon);
    }

    /**
     * Changes the image of the close button.
     */
    public void setLeftButton(int icon) {
        closeButton.setImageResource(icon);
    }

    protected void setButtonsVisible(boolean closeBtnVisible, boolean showLeftBtnVisible, boolean showRightBtnVisible) {
        // Only closeButton is tested because initViews assigns all three buttons together; before
        // that runs the call does nothing.
        if (closeButton != null) {
            closeButton.setVisibility(closeBtnVisible ? View.VISIBLE: View.GONE);
            showLeftButton.setVisibility(showLeftBtnVisible ? View.VISIBLE: View.GONE);
            showRightButton.setVisibility(showRightBtnVisible ? View.VISIBLE: View.GONE);
        }
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot true, so root is this view and the buttons become its
        // children.
        View root = inflater.inflate(R.layout.lc_app_action, this, true);
        closeButton = (ImageView) root.findViewById(R.id.lc_app_action_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the hook runs.
                VdsAgent.onClick(this, v);
                onCloseClicked();
            }
        });

        showLeftButton = (ImageView) root.findViewById(R.id.lc_app_action_show_left);
        showLeftButton.setClickable(true);
        showLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onShowLeftClicked();
            }
        });

        showRightButton = (ContentButton) root.findViewById(R.id.lc_app_action_show_right);
        showRightButton.setClickable(true);
        showRightButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onShowRightClicked();
            }
        });
        // All three buttons start hidden until a subclass turns them on.
        setButtonsVisible(false, false, false);
    }

    protected void onCloseClicked() {

    }

    protected void onShowLeftClicked() {

    }

    protected void onShowRightClicked() {

    }

}
