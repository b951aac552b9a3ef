/*
 * Shows a knowledge point's text and a frequency rating in a KnowledgeFrequencyView centred in the
 * floating overlay. setDetail creates the inner view once through setContent and fills it.
 * showRating needs setDetail to have run first, because before that getUniView returns null.
 */
package com.android.tiku.architect.common.ui.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FloatingKnowledgePointDialogView extends FloatingView<KnowledgeFrequencyView> {

    public FloatingKnowledgePointDialogView(Context context) {
        super(context);
    }

    public FloatingKnowledgePointDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingKnowledgePointDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatingKnowledgePointDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both values go to the same inner view, which is reused across calls; returns this for
     * chaining appear().
     */
    public FloatingKnowledgePointDialogView setDetail(float rating, String text) {
        setContent();
        getUniView().setKpDetail(text);
        getUniView().setRating(rating);

        return this;
    }

    @Override
    protected KnowledgeFrequencyView buildView() {
        KnowledgeFrequencyView knowledgeFrequencyView = new KnowledgeFrequencyView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        knowledgeFrequencyView.setLayoutParams(params);
        return knowledgeFrequencyView;
    }

    public void showRating(boolean isShow) {
        getUniView().showRating(isShow);
    }
}
