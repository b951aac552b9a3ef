/*
 * Binds the views of PayWebActivity. The constructor looks up five views in the given root by
 * resource id and stores them in the activity's fields. unbind later sets those fields to null so
 * the binding no longer holds the views.
 */
package com.android.tiku.architect.alipay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class PayWebActivity_ViewBinding implements Unbinder {
    private PayWebActivity target;

    @UiThread
    public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is used in that exception's message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.title_back_view, "field 'mTvArrowTitle'", TextView.class);
        target.mCloseTitle = Utils.findRequiredViewAsType(source, R.id.title_close_view, "field 'mCloseTitle'", TextView.class);
        target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayWebActivity target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.mTvArrowTitle = null;
        target.mCloseTitle = null;
        target.mTvMiddleTitle = null;
        target.mErrorPage = null;
    }
}
