/*
 * Binds the six view fields of SelectSubjectActivity from a root view and clears them again on
 * unbind. ButterKnife.bind in the activity's onCreate leads here, so the fields are set before the
 * title bar and list are set up.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class SelectSubjectActivity_ViewBinding implements Unbinder {
    private SelectSubjectActivity target;

    @UiThread
    public SelectSubjectActivity_ViewBinding(SelectSubjectActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, naming the field
        // in the message.
        target.tvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'tvArrowTitle'", TextView.class);
        target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
        target.lvSubjectList = Utils.findRequiredViewAsType(source, R.id.lv_subject_list, "field 'lvSubjectList'", ListView.class);
        target.errorPage = Utils.findRequiredViewAsType(source, R.id.select_subject_error_page, "field 'errorPage'", CryErrorPage.class);
        target.rlytHeader = Utils.findRequiredViewAsType(source, R.id.select_subject_header, "field 'rlytHeader'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSubjectActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so the activity must not use its views after
        // unbind.
        target.tvArrowTitle = null;
        target.tvMiddleTitle = null;
        target.btnTitleRight = null;
        target.lvSubjectList = null;
        target.errorPage = null;
        target.rlytHeader = null;
    }
}
