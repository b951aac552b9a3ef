/*
 * Copies the fragment's list, pull-to-load frame and error page out of an inflated layout into the
 * matching fields, and clears those fields again on unbind so that a destroyed view is no longer
 * referenced.
 */
package com.android.tiku.architect.frg;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;

public class RealAndSimulateFragment$$ViewBinder<T extends RealAndSimulateFragment> implements ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks any of the three ids makes binding throw
     * instead of leaving a field null.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_record, "field 'mLvRecord'");
        target.mLvRecord = (ListView) finder.castView(view, R.id.lv_record, "field 'mLvRecord'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
        target.mErrorPage = (CryErrorPage) finder.castView(view, R.id.error_page, "field 'mErrorPage'");
    }

    @Override public void unbind(T target) {
        target.mLvRecord = null;
        target.mPtrFrame = null;
        target.mErrorPage = null;
    }
}
