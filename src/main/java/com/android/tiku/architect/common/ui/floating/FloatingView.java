/*
 * Base for full-area overlays: it inflates a shared container, adds one subclass-built content
 * view to it on first need, and shows or hides itself while telling an optional listener.
 * Subclasses call setContent before filling the view from getUniView, then the caller invokes
 * appear. A touch that reaches the overlay itself dismisses it.
 */
package com.android.tiku.architect.common.ui.floating;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

public abstract class FloatingView<T extends View> extends RelativeLayout implements IFloating {

    private LayoutInflater mInflater;
    protected OnFloatingChangedLister mOnFloatingChangedLister;
    protected RelativeLayout mBlackBg;
    protected View mContent;

    public FloatingView(Context context) {
        super(context);
        init();
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        mInflater = LayoutInflater.from(getContext());
        // Attached to this layout so floating_root becomes the parent that setContent adds the
        // content view into.
        mInflater.inflate(R.layout.view_floating_layout, this, true);
        mBlackBg = ((RelativeLayout) findViewById(R.id.floating_root));
    }

    @Override
    public void appear() {
        // Without content there is nothing to show, so appear does nothing and the listener is not
        // told.
        if (mContent != null) {
            setVisibility(VISIBLE);
            if (mOnFloatingChangedLister != null) {
                mOnFloatingChangedLister.onChange(true);
            }
        }
    }

    @Override
    public void dismiss() {
        // The listener hears false on every call, even if the overlay was already hidden.
        setVisibility(GONE);
        if (mOnFloatingChangedLister != null) {
            mOnFloatingChangedLister.onChange(false);
        }
    }

    @Override
    public boolean isShown() {
        // Checks only this view's own visibility, unlike View.isShown, which also looks at
        // ancestors.
        return this.getVisibility() == VISIBLE;
    }

    public IFloating setContent() {
        // Built once; further calls reuse the same child and its state.
        if (mContent == null) {
            mContent = buildView();
            mBlackBg.addView(mContent);
        }

        return this;
    }

    @SuppressWarnings("unchecked")
    protected T getUniView() {
        // Null until setContent has run.
        return (T) mContent;
    }

    protected abstract T buildView();

    public interface OnFloatingChangedLister {
        void onChange(boolean isShow);
    }

    public void setOnFloatingChangedLister(OnFloatingChangedLister onFloatingChangedLister) {
        this.mOnFloatingChangedLister = onFloatingChangedLister;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d(this, "onTouch");
        // Returning true consumes the event, so a touch not handled by a child closes the overlay.
        dismiss();
        return true;
    }
}
