/*
 * Renders one answer option in a solution review: a lettered or true/false icon plus the option's
 * rich content. setModel stores an OptionWrapper, then applyTheme chooses the icon background and
 * checked state from the wrapper's question type (qtype) and its isRight grade. After that,
 * showContent binds the option text to the content view through a cached ContentProxy. The child
 * views come from the inflated layout in init, so every constructor inflates before any model can
 * be set.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.android.tiku.architect.model.ContentProxy;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class SolutionOptionView extends RelativeLayout implements IThemable {


    /**
     * Grades read from mModel.isRight: -1 means the option was not picked, 0 picked and wrong, 1
     * partly right (only the multiple-choice path handles it), and 2 picked and right.
     */
    public static final int ISRIGHT_UNCHECK = -1;
    public static final int ISRIGHT_FALSE = 0;
    public static final int ISRIGHT_HALF_TRUE = 1;
    public static final int ISRIGHT_TRUE = 2;
    private CheckedTextView mTvIcon;
    private ImageTextView mItvContent;
    private OptionWrapper mModel;

    public SolutionOptionView(Context context) {
        super(context);
        init(context);
    }

    public SolutionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout. The two findViewById lookups must succeed before applyTheme runs, because
     * applyTheme uses both views.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_choice_solution_option, this, true);
        mTvIcon = (CheckedTextView) findViewById(R.id.iv_option_icon);
        mItvContent = (ImageTextView) findViewById(R.id.itv_option_content);
    }

    /**
     * A null model is ignored and the previous model and rendering stay as they are. The theme is
     * applied before the content because applyTheme is what draws the icon for the current grade.
     */
    public void setModel(OptionWrapper model) {
        if (model == null) {
            return;
        }

        this.mModel = model;

        applyTheme();

        showContent();
    }

    private void showContent() {
        // An option with no payload leaves the content view showing whatever it was last bound to.
        if (mModel.option == null) {
            return;
        }

        // The proxy is created once and stored on the option itself. Later binds of the same
        // option, for example after a view is recycled, reuse it instead of parsing content again.
        if (mModel.option.contentProxy == null) {
            mModel.option.contentProxy = new ContentProxy(mModel.option.content);
        }

        mModel.option.contentProxy.setView(mItvContent);
    }

    private void showSingleChoice() {
        // The letter is computed as 'A' plus the zero-based index. Index 0 gives "A" and index 2
        // gives 65 + 2 = 67, which is "C".
        mTvIcon.setText(String.valueOf((char) (65 + mModel.index)));
        switch (mModel.isRight) {
            case ISRIGHT_TRUE:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_option_checked_true);
                mTvIcon.setChecked(true);
                break;
            case ISRIGHT_FALSE:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_option_checked_false);
                mTvIcon.setChecked(true);
                break;
            case ISRIGHT_UNCHECK:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_option_unchecked);
                getThemePlugin().applyTextColor(mTvIcon, R.drawable.selector_choice_option_text);
                mTvIcon.setChecked(false);
                break;
        }
    }

    private void showMultChoice() {
        mTvIcon.setText(String.valueOf((char) (65 + mModel.index)));
        switch (mModel.isRight) {
            case ISRIGHT_TRUE:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_muti_option_checked_true);
                mTvIcon.setChecked(true);
                break;
            // Only multiple choice distinguishes a partly right pick, and its drawable comes from
            // mipmap rather than drawable resources.
            case ISRIGHT_HALF_TRUE:
                getThemePlugin().applyBackground((View) mTvIcon, R.mipmap.mult_choice_option_checked_half_true);
                mTvIcon.setChecked(true);
                break;
            // A wrong pick uses the same background as an unpicked option. The two differ only in
            // checked state and in whether the text colour selector is applied.
            case ISRIGHT_FALSE:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_muti_option_unchecked);
                mTvIcon.setChecked(true);
                break;
            case ISRIGHT_UNCHECK:
                getThemePlugin().applyBackground((View) mTvIcon, R.drawable.bg_question_muti_option_unchecked);
                getThemePlugin().applyTextColor(mTvIcon, R.drawable.selector_choice_option_text);
                mTvIcon.setChecked(false);
                break;
        }
    }

    /**
     * Judging options show no letter; the background image alone tells the true and false options
     * apart. A grade of 1 matches no case and leaves the icon unchanged.
     */
    private void showJudging() {
        switch (mModel.isRight) {
            case ISRIGHT_TRUE:
                setJudgingRes(R.mipmap.true_checked_true, R.mipmap.false_checked_true);
                break;
            case ISRIGHT_FALSE:
                setJudgingRes(R.mipmap.true_checked_false, R.mipmap.false_checked_false);
                break;
            case ISRIGHT_UNCHECK:
                setJudgingRes(R.mipmap.true_unchecked, R.mipmap.false_unchecked);
                break;
        }
    }

    /**
     * Index 0 is treated as the "true" option and any other index as "false". For example, a wrong
     * grade on index 1 applies FalseRes, which is false_checked_false.
     */
    private void setJudgingRes(int TrueRes, int FalseRes) {
        if (mModel.index == 0) {
            getThemePlugin().applyBackground((View) mTvIcon,TrueRes);
        } else {
            getThemePlugin().applyBackground((View) mTvIcon,FalseRes);
        }
    }

    /**
     * Reads mModel.qtype, so it requires a model to be set. qtype 0 is single choice, 1 and 2 are
     * multiple choice, and 3 is judging. Any other value gets only the row background and the
     * content theme, with no icon update.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this,R.drawable.selector_option_item_bg);

        mItvContent.applyTheme();

        switch (mModel.qtype) {
            case 0:
                showSingleChoice();
                break;
            case 1:
            case 2:
                showMultChoice();
                break;
            case 3:
                showJudging();
                break;
        }
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
