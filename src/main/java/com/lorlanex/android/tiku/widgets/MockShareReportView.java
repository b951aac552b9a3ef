/*
 * Builds a shareable mock exam report: it inflates its layout into itself, keeps references to the
 * labels and values, and fills them from a MockReportBean. The fixed screen-width measuring and
 * the conversion to a bitmap come from ShareImageContentView.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;
import com.lorlanex.android.tiku.utils.UserHelper;

public class MockShareReportView extends ShareImageContentView {

    private ImageView mIvLogo;
    private ImageView mIvLine;
    private TextView mTvSaying;
    private Guideline mGuideLine1;
    private TextView mTvCategoryAlais;
    private TextView mTvTotalScoreLabel;
    private TextView mTvRangeLabel;
    private TextView mTvUsername;

    private TextView mTvDefeatedLabel;
    private TextView mTvTotalScore;
    private TextView mTvRange;
    private TextView mTvDefeated;

    private ConstraintLayout mMiddleLayout;
    private ImageView mIvQrCode;


    public MockShareReportView(Context context) {
        this(context, null);
    }

    public MockShareReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MockShareReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true puts the inflated views directly inside this view, which is why
        // bindView can look them up on this.
        LayoutInflater.from(context).inflate(R.layout.mock_report_share_content_layout, this, true);
        // Must follow inflation: before it the ids do not exist and each lookup returns null.
        bindView(this);
    }

    /**
     * Stores each child view found by id so setReportContent can reach it without further lookups.
     */
    private void bindView(View contentView) {
        mIvLogo = contentView.findViewById(R.id.iv_logo);
        mIvLine = contentView.findViewById(R.id.iv_line);
        mTvSaying = contentView.findViewById(R.id.tv_saying);
        mGuideLine1 = contentView.findViewById(R.id.guide_line_1);
        mTvCategoryAlais = contentView.findViewById(R.id.tv_category_alais);
        mTvTotalScoreLabel = contentView.findViewById(R.id.tv_total_score_label);
        mTvRangeLabel = contentView.findViewById(R.id.tv_range_label);
        mTvUsername = contentView.findViewById(R.id.tv_username);
        mTvDefeatedLabel = contentView.findViewById(R.id.tv_defeated_label);
        mTvTotalScore = contentView.findViewById(R.id.tv_total_score);
        mTvRange = contentView.findViewById(R.id.tv_range);
        mTvDefeated = contentView.findViewById(R.id.tv_defeated);
        mMiddleLayout = contentView.findViewById(R.id.middle_layout);
        mIvQrCode = contentView.findViewById(R.id.iv_qr_code);
    }

    /**
     * 设置模考报告数据
     */
    public void setReportContent(MockReportBean mockReport) {

        // A null report leaves every view as inflated.
        if (mockReport == null) return;
        // The user name comes from UserHelper, not from the report.
        mTvUsername.setText(UserHelper.getUsername());
        mTvCategoryAlais.setText(mockReport.getCategoryAlias());

        // A resit report relabels the second and third figures as accuracy and exam-time ranking
        // and shows those. A normal report keeps the layout's labels and shows the score ranking
        // and the defeated figure.
        if (mockReport.isResit()) {
            mTvRangeLabel.setText("正确率");
            mTvRange.setText(mockReport.getAccuracy());
            mTvDefeatedLabel.setText("考试时间排名");
            mTvDefeated.setText(mockReport.getRankingForTime());
        } else {
            mTvDefeated.setText(mockReport.getDefeated());
            mTvRange.setText(mockReport.getRankingForScore());
        }
        // The score is shown in both cases.
        mTvTotalScore.setText(mockReport.getScore());
        // An empty or null saying keeps the text the view already has.
        if (!TextUtils.isEmpty(mockReport.getSaying())) {
            mTvSaying.setText(mockReport.getSaying());
        }

    }
}
