/*
 * View binder for CaptureActivity: the constructor looks up the three title-bar views in the
 * source view and assigns them to the activity's fields, failing if any is missing or of another
 * type. unbind clears those fields and throws if bindings were already cleared.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;

        target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        target.tv_middle_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_middle_title'", TextView.class);
        target.mRecent = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mRecent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call hits the check above and throws.
        this.target = null;

        target.mTvArrowTitle = null;
        target.tv_middle_title = null;
        target.mRecent = null;
    }
}
