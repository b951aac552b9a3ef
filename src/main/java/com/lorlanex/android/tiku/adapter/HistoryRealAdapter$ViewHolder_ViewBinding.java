/*
 * Connects a HistoryRealAdapter.ViewHolder to the views in its row layout, using the same ids as
 * the holder's @BindView fields, and clears those references on unbind.
 */
package com.lorlanex.android.tiku.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class HistoryRealAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HistoryRealAdapter.ViewHolder target;

    @UiThread
    public HistoryRealAdapter$ViewHolder_ViewBinding(HistoryRealAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_difficult, "field 'ratingBar'", RatingBar.class);
        target.ttxTextName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_name, "field 'ttxTextName'", TextView.class);
        target.ttxCount = Utils.findRequiredViewAsType(source, R.id.tv_quenum, "field 'ttxCount'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        // productInfoPanel is declared as a plain View, so only the id's presence is checked and
        // no type cast is made.
        target.productInfoPanel = Utils.findRequiredView(source, R.id.product_info_panel, "field 'productInfoPanel'");
        target.tvOnlineDesc = Utils.findRequiredViewAsType(source, R.id.tv_online_desc, "field 'tvOnlineDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRealAdapter.ViewHolder target = this.target;
        // A second unbind throws; clearing target first marks this binding as already used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.imgStatus = null;
        target.ratingBar = null;
        target.ttxTextName = null;
        target.ttxCount = null;
        target.tvContinue = null;
        target.productInfoPanel = null;
        target.tvOnlineDesc = null;
    }
}
