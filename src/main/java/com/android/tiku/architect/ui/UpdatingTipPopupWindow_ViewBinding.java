/*
 * Looks up the three progress-popup views in a source view by id and assigns them to an
 * UpdatingTipPopupWindow. It nulls them again on unbind. Binding happens once, in the constructor,
 * and unbind may be called only once.
 */
package com.android.tiku.architect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class UpdatingTipPopupWindow_ViewBinding implements Unbinder {
    private UpdatingTipPopupWindow target;

    @UiThread
    public UpdatingTipPopupWindow_ViewBinding(UpdatingTipPopupWindow target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong type, throws at bind time rather than failing later
        // when the field is used.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'mTvVersion'", TextView.class);
        target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mPbProgress'", ProgressBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_update_progress, "field 'mTvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatingTipPopupWindow target = this.target;
        // Repeating unbind throws, since the target reference was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
        target.mPbProgress = null;
        target.mTvProgress = null;
    }
}
