/*
 * Binds the three views of RealAndSimulateRecordFragment in ButterKnife's generated style. The
 * constructor looks up the record list, the pull-to-refresh frame and the error page in the source
 * view. It assigns them to the fragment's fields and fails if any view is absent or has the wrong
 * type. unbind clears all three fields and the stored target.
 */
package com.lorlanex.android.tiku.frg;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;

public class RealAndSimulateRecordFragment_ViewBinding implements Unbinder {
    private RealAndSimulateRecordFragment target;

    public RealAndSimulateRecordFragment_ViewBinding(RealAndSimulateRecordFragment target, View source) {
        this.target = target;

        target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    }

    @Override
    public void unbind() {
        RealAndSimulateRecordFragment target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvRecord = null;
        target.mPtrFrame = null;
        target.mErrorPage = null;
    }
}
