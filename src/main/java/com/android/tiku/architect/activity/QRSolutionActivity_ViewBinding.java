/*
 * Connects QRSolutionActivity's view fields to the views of an inflated layout. The constructor
 * looks up each id in source and assigns the matching field. unbind clears those fields and the
 * target, so the binding can only be cleared once.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.QRAnalysisPanel;
import com.android.tiku.architect.common.ui.QRItemLayout;
import com.android.tiku.architect.common.ui.QRQuestionPanel;
import com.android.tiku.chrp.R;

public class QRSolutionActivity_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run.
     */
    private QRSolutionActivity target;

    @UiThread
    public QRSolutionActivity_ViewBinding(QRSolutionActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and be of the given type. The quoted field
        // description goes into the error raised when it does not.
        target.qrilytQuestionItem = Utils.findRequiredViewAsType(source, R.id.qrilyt_question_item, "field 'qrilytQuestionItem'", QRItemLayout.class);
        target.qrqlytQuestionPanel = Utils.findRequiredViewAsType(source, R.id.qrqlyt_question_panel, "field 'qrqlytQuestionPanel'", QRQuestionPanel.class);
        target.qrilytQuestionItemAnalysis = Utils.findRequiredViewAsType(source, R.id.qrilyt_question_item_analysis, "field 'qrilytQuestionItemAnalysis'", QRItemLayout.class);
        target.qralytQuestionAnalysisPanel = Utils.findRequiredViewAsType(source, R.id.qralyt_question_analysis_panel, "field 'qralytQuestionAnalysisPanel'", QRAnalysisPanel.class);
        // The divider is a plain View, so it needs no type cast.
        target.mDividerQRItem = Utils.findRequiredView(source, R.id.v_divider_qrItem, "field 'mDividerQRItem'");
        target.mTVAdImage = Utils.findRequiredViewAsType(source, R.id.tv_ad_image, "field 'mTVAdImage'", ImageView.class);
        target.tv_ad_description = Utils.findRequiredViewAsType(source,
            R.id.tv_ad_description, "field 'tv_ad_description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally before the field is cleared so that its view fields can
        // still be nulled below.
        QRSolutionActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbinding.
        target.qrilytQuestionItem = null;
        target.qrqlytQuestionPanel = null;
        target.qrilytQuestionItemAnalysis = null;
        target.qralytQuestionAnalysisPanel = null;
        target.mDividerQRItem = null;
        target.mTVAdImage = null;
        target.tv_ad_description = null;
    }
}
