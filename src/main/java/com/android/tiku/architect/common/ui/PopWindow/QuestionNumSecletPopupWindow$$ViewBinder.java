/*
 * Generated binder that fills the popup's view fields from its layout and later clears them. bind
 * looks up each of the eleven ids in source with findRequiredView, which throws when a view is
 * absent and puts the quoted field name in its message. It then casts each view to the field's
 * declared type. unbind nulls the same eleven fields, so the two methods must stay in step field
 * for field.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.android.tiku.architect.R;

public class QuestionNumSecletPopupWindow$$ViewBinder<T extends QuestionNumSecletPopupWindow> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup; each found view is cast and stored before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.request_num_5, "field 'request_num_5'");
        target.request_num_5 = (TextView) finder.castView(view, R.id.request_num_5, "field 'request_num_5'");
        view = finder.findRequiredView(source, R.id.request_num_10, "field 'request_num_10'");
        target.request_num_10 = (TextView) finder.castView(view, R.id.request_num_10, "field 'request_num_10'");
        view = finder.findRequiredView(source, R.id.request_num_15, "field 'request_num_15'");
        target.request_num_15 = (TextView) finder.castView(view, R.id.request_num_15, "field 'request_num_15'");
        view = finder.findRequiredView(source, R.id.request_num_20, "field 'request_num_20'");
        target.request_num_20 = (TextView) finder.castView(view, R.id.request_num_20, "field 'request_num_20'");
        view = finder.findRequiredView(source, R.id.request_num_25, "field 'request_num_25'");
        target.request_num_25 = (TextView) finder.castView(view, R.id.request_num_25, "field 'request_num_25'");
        view = finder.findRequiredView(source, R.id.request_num_30, "field 'request_num_30'");
        target.request_num_30 = (TextView) finder.castView(view, R.id.request_num_30, "field 'request_num_30'");
        view = finder.findRequiredView(source, R.id.request_num_35, "field 'request_num_35'");
        target.request_num_35 = (TextView) finder.castView(view, R.id.request_num_35, "field 'request_num_35'");
        view = finder.findRequiredView(source, R.id.request_num_tip, "field 'request_num_tip'");
        target.request_num_tip = (TextView) finder.castView(view, R.id.request_num_tip, "field 'request_num_tip'");
        view = finder.findRequiredView(source, R.id.request_num_save, "field 'request_num_save'");
        target.request_num_save = (TextView) finder.castView(view, R.id.request_num_save, "field 'request_num_save'");
        // ll_container is the only field that is not a TextView, so its cast is to LinearLayout; a
        // layout whose view has another type fails at this cast.
        view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
        target.ll_container = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'll_container'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    /**
     * Leaves the target with null view fields, so any use of them after unbinding throws
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.request_num_5 = null;
        target.request_num_10 = null;
        target.request_num_15 = null;
        target.request_num_20 = null;
        target.request_num_25 = null;
        target.request_num_30 = null;
        target.request_num_35 = null;
        target.request_num_tip = null;
        target.request_num_save = null;
        target.ll_container = null;
        target.tv_title = null;
    }
}
