/*
 * Shows a titled block with an icon, a title and a content area, where the body text is rendered
 * through a ContentProxy into an inner ImageTextView. Each constructor sets the default text
 * colour resource, inflates view_solution_analyze_text into this view, binds the child views and
 * applies theme colours from the ThemePlugin singleton. SolutionAnalysisLayout uses it for the
 * analysis text, setting the icon, the title and the content.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.ContentProxy;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class SolutionAnalyzeTextView extends RelativeLayout implements IThemable {

    @BindView(R.id.tv_answer)
    ImageTextView tvRightAnswer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * This id comes from the support library rather than the app's R, so the inflated layout has
     * to use that id for the icon.
     */
    @BindView(android.support.v4.R.id.icon)
    ImageView mIcon;

    private int mTxtColor;
    @BindView(R.id.view_content)
    View analyze_text_content;
    @BindView(R.id.view_title)
    View view_title;

    public SolutionAnalyzeTextView(Context context) {
        super(context);
        mTxtColor = R.color.question_common_txt;
        init(context);
    }

    public SolutionAnalyzeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTxtColor = R.color.question_common_txt;
        init(context);
    }

    public SolutionAnalyzeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTxtColor = R.color.question_common_txt;
        init(context);
    }

    /**
     * applyTheme has to run after bind because it colours the bound title and content views.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_solution_analyze_text, this, true);
        ButterKnife.bind(this);
        applyTheme();
    }

    public void setIcon(int iconId) {
        mIcon.setImageResource(iconId);
    }

    public void setTextColor(int color) {
        this.mTxtColor = color;
    }

    /**
     * Rendering is handed to the proxy, which is given the answer text view.
     */
    public void setText(ContentProxy proxy) {
        proxy.setView(tvRightAnswer);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Colours the title text and the backgrounds of the title and content areas with fixed colour
     * resources.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(tvTitle, R.color.question_paragraph_title_color);
        getThemePlugin().applyBackground(view_title, R.color.question_view_common_color);
        getThemePlugin().applyBackground(analyze_text_content, R.color.question_analyze_text_view_bg_color);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return false;
    }
}
