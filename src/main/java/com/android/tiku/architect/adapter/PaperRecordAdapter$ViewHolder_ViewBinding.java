/*
 * Connects a PaperRecordAdapter.ViewHolder to the views in its row and disconnects it again. The
 * constructor fills each holder field from source by id, and unbind clears the same fields; unbind
 * may run only once per binding.
 */
package com.android.tiku.architect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class PaperRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PaperRecordAdapter.ViewHolder target;

    @UiThread
    public PaperRecordAdapter$ViewHolder_ViewBinding(PaperRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // absent or the view has another type, so item_exercise_record must contain all of these
        // ids with matching view types.
        target.tv_exercise_name = Utils.findRequiredViewAsType(source, R.id.tv_exercise_name, "field 'tv_exercise_name'", TextView.class);
        target.tv_exercise_date = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date, "field 'tv_exercise_date'", TextView.class);
        target.rb_difficult = Utils.findRequiredViewAsType(source, R.id.rb_difficult, "field 'rb_difficult'", RatingBar.class);
        target.tv_quenum = Utils.findRequiredViewAsType(source, R.id.tv_quenum, "field 'tv_quenum'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.tv_difficult = Utils.findRequiredViewAsType(source, R.id.tv_difficult, "field 'tv_difficult'", TextView.class);
        // container is a plain View, so only its presence is checked, not its type.
        target.container = Utils.findRequiredView(source, R.id.bottom_panel, "field 'container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PaperRecordAdapter.ViewHolder target = this.target;
        // The target reference is dropped on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_exercise_name = null;
        target.tv_exercise_date = null;
        target.rb_difficult = null;
        target.tv_quenum = null;
        target.tv_right = null;
        target.tv_difficult = null;
        target.container = null;
    }
}
