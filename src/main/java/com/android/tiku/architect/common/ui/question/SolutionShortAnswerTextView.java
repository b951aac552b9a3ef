/*
 * A relative-layout block that pairs a title with an ImageTextView answer. The answer is shown by
 * handing the view to a ContentProxy, which fills it, rather than by setting text. Construction
 * inflates the layout, binds the two fields and colours the title, in that order, so the setters
 * work once a constructor returns.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.ContentProxy;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class SolutionShortAnswerTextView extends RelativeLayout implements IThemable {
    @BindView(R.id.tv_answer)
    ImageTextView tvRightAnswer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts as the common question text colour resource.
     */
    private int mTxtColor = R.color.question_common_txt;

    public SolutionShortAnswerTextView(Context context) {
        super(context);
        init(context);
    }

    public SolutionShortAnswerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionShortAnswerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding follows inflation so the annotated children exist, and theming follows binding so
     * tvTitle is non-null.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_solution_short_answer_text, this, true);
        ButterKnife.bind(this);
        applyTheme();
    }

    public void setTextColor(int color) {
        mTxtColor = color;
    }

    /**
     * The proxy receives the answer view and fills it itself. A null proxy throws
     * NullPointerException.
     */
    public void setText(ContentProxy contentProxy) {
        contentProxy.setView(tvRightAnswer);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override public void applyTheme() {
        getThemePlugin().applyTextColor(tvTitle, R.color.question_paragraph_title_color);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Returns false even though init still applies the title colour.
     */
    @Override public boolean isThemeEnable() {
        return false;
    }
}
