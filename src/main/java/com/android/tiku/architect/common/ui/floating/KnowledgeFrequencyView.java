/*
 * Card that shows a knowledge point's text, an exam-frequency rating bar and its heading.
 * Construction inflates the layout, looks up the child views once and styles them through the
 * theme plugin. setKpDetail and setRating then fill the views, and showRating hides or shows the
 * rating bar together with its heading.
 */
package com.android.tiku.architect.common.ui.floating;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class KnowledgeFrequencyView extends RelativeLayout {
    TextView mTvKpDetail;
    RatingBar mRbFrequency;
    private TextView mTvExamPoint;
    private TextView mTvExamFrequency;
    private View mDivider;
    private View mRoot;

    public KnowledgeFrequencyView(Context context) {
        super(context);
        init();
    }

    public KnowledgeFrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KnowledgeFrequencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public KnowledgeFrequencyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated into this view so the findViewById lookups below resolve against the card's own
        // children.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_floating_knowledge_dialog, this, true);
        mRoot = findViewById(R.id.llyt_root);
        mRbFrequency = (RatingBar) findViewById(R.id.rb_frequency);
        mTvKpDetail = (TextView) findViewById(R.id.tv_kp_detail);
        mTvExamPoint = ((TextView) findViewById(R.id.tv_exam_point));
        mDivider = findViewById(R.id.view_divider);
        mTvExamFrequency = (TextView) findViewById(R.id.tv_exam_frequency);

        // Background and text colours are applied by the theme plugin from these resource ids
        // rather than set on the views directly.
        ThemePlugin.getInstance().applyBackgroundAlt(mRoot, R.drawable.shape_round_white_bg);
        ThemePlugin.getInstance().applyTextColor(mTvKpDetail, R.color.solution_kp_dialog_detail_text_color);
        ThemePlugin.getInstance().applyTextColor(mTvExamPoint, R.color.solution_kp_dialog_title_text_color);
        ThemePlugin.getInstance().applyTextColor(mTvExamFrequency, R.color.solution_kp_dialog_title_text_color);
    }

    public void setRating(float rating) {
        mRbFrequency.setMax(10);
        // Progress counts half steps: rating 3.7 gives 3.7 / 0.5 = 7.4, which is truncated to 7
        // out of a maximum of 10.
        mRbFrequency.setProgress((int) (rating / 0.5f));
        mRbFrequency.setStepSize(0.5f);
    }

    public void setKpDetail(String text) {
        mTvKpDetail.setText(text);
    }

    public void showRating(boolean isShow) {
        // The bar and its heading are toggled together; GONE also frees their layout space.
        mRbFrequency.setVisibility(isShow ? VISIBLE : GONE);
        mTvExamFrequency.setVisibility(isShow ? VISIBLE : GONE);
    }
}
