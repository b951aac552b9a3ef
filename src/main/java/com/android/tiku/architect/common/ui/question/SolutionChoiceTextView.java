/*
 * Titled text pair used for answer lines. It inflates a small layout into itself, binds its title
 * and answer text views, and colours the title through the theme plugin on creation. setTitle,
 * setText and setTextColor write straight to those two views. setTextColor takes a colour resource
 * id, which ThemePlugin applies to the answer text.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class SolutionChoiceTextView extends LinearLayout implements IThemable {


    @BindView(R.id.tv_answer)
    TextView tvRightAnswer;
    @BindView(R.id.tv_title)
    TextView tvTitle;




    public SolutionChoiceTextView(Context context) {
        super(context);
        init(context);
    }

    public SolutionChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_solution_choice_text, this, true);
        ButterKnife.bind(this);
        applyTheme();
    }



    public void setTextColor(int color) {
        getThemePlugin().applyTextColor(tvRightAnswer, color);
    }


    public void setText(String text) {
        tvRightAnswer.setText(text);
    }


    public void setTitle(String title){
        tvTitle.setText(title);
    }



    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(tvTitle,R.color.question_paragraph_title_color);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        // Reports theming as disabled, while applyTheme still colours the title during init.
        return false;
    }

}
