/*
 * Fills the three text fields of a QrRecordAdapter.ViewHolder from a row view by id and clears
 * them in unbind. Each lookup needs the id present as a TextView, or it throws with the quoted
 * field name in the message. The first unbind drops the target, so a second call throws
 * IllegalStateException.
 */
package com.android.tiku.architect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class QrRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QrRecordAdapter.ViewHolder target;

    @UiThread
    public QrRecordAdapter$ViewHolder_ViewBinding(QrRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvDate = null;
        target.mTvCategory = null;
    }
}
