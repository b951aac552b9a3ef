/*
 * A vertical block that inflates a title row and an answer text into itself and has setters for
 * the icon, the title and the answer text. Construction inflates the layout, binds the fields,
 * then applies fixed title and background colours through the shared ThemePlugin. As a result the
 * setters can be used as soon as any constructor returns.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;

public class SolutionParagraphTextView extends LinearLayout implements IThemable {

  /**
   * This id comes from the support library's R class rather than the app's, so the layout must
   * give the icon view that id.
   */
  @BindView(R.id.icon)
  ImageView mIcon;

  @BindView(com.android.tiku.chrp.R.id.tv_answer)
  TextView tvRightAnswer;

  @BindView(com.android.tiku.chrp.R.id.tv_title)
  TextView tvTitle;

  @BindView(com.android.tiku.chrp.R.id.view_title)View view_title;

  @BindView(com.android.tiku.chrp.R.id.view_content)View view_content;

  public SolutionParagraphTextView(Context context) {
    super(context);
    init(context);
  }

  public SolutionParagraphTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SolutionParagraphTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * The order matters. Binding must follow inflation so the children exist, and theming must
   * follow binding so the fields are non-null.
   */
  private void init(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(com.android.tiku.chrp.R.layout.view_solution_paragraph_text, this, true);
    ButterKnife.bind(this);
    applyTheme();
  }

  public void setIcon(int icon) {
    mIcon.setImageResource(icon);
  }

  /**
   * The colour goes through ThemePlugin instead of being set on the TextView directly.
   */
  public void setTextColor(int color) {
    getThemePlugin().applyTextColor(tvRightAnswer, color);
  }

  public void setText(CharSequence text) {
    tvRightAnswer.setText(text);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  /**
   * Colours the title text and the backgrounds of the title and content areas from fixed colour
   * resources.
   */
  @Override public void applyTheme() {
    getThemePlugin().applyTextColor(tvTitle, com.android.tiku.chrp.R.color.question_paragraph_title_color);
    getThemePlugin().applyBackground(view_title, com.android.tiku.chrp.R.color.question_view_common_color);
    getThemePlugin().applyBackground(view_content, com.android.tiku.chrp.R.color.question_analyze_text_view_bg_color);
  }

  public ThemePlugin getThemePlugin() {
    return ThemePlugin.getInstance();
  }

  /**
   * Reports false, although applyTheme is still called once from init.
   */
  @Override public boolean isThemeEnable() {
    return false;
  }
}
