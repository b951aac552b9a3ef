/*
 * Fills the view fields of an UpdateTipPopupWindow from a source view by resource id, and clears
 * them again on unbind. The constructor must run before the window uses any of those fields. After
 * unbind, the window's fields are null, and this binding cannot be used again.
 */
package com.android.tiku.architect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class UpdateTipPopupWindow_ViewBinding implements Unbinder {
    private UpdateTipPopupWindow target;

    @UiThread
    public UpdateTipPopupWindow_ViewBinding(UpdateTipPopupWindow target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view, or if the view has the
        // wrong type; the message names the field.
        target.mBtnYes = Utils.findRequiredView(source, R.id.btn_update_tip_yes, "field 'mBtnYes'");
        target.mBtnNo = Utils.findRequiredView(source, R.id.btn_update_tip_no, "field 'mBtnNo'");
        target.mIvClose = Utils.findRequiredView(source, R.id.iv_update_tip_close, "field 'mIvClose'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_desc, "field 'mTvDesc'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_update_tip_desc, "field 'mScrollView'", ScrollView.class);
        target.mTvDApkSize = Utils.findRequiredViewAsType(source, R.id.tv_update_tip_apk_size, "field 'mTvDApkSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateTipPopupWindow target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding is already marked as spent
        // before the window loses its views.
        this.target = null;

        target.mBtnYes = null;
        target.mBtnNo = null;
        target.mIvClose = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mScrollView = null;
        target.mTvDApkSize = null;
    }
}
