/*
 * Builds the question settings menu as a RelativeLayout. It inflates its layout into itself, binds
 * the child views and wires each control to a callback on a delegate object. The constructor runs
 * init first and only then lets the delegate register itself through delegate(this), so the
 * delegate field is null while init runs; the listeners read it only when a control is used. The
 * day/night radio group writes the theme to the shared ThemePlugin singleton and re-runs
 * applyTheme. The size buttons write a font size to the FontPlugin singleton, which resetFontSize
 * reads back to highlight the matching button, and render asks the delegate for the collect state
 * to label the collect item.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.FontPlugin;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Its IThemable methods are applyTheme and isThemeEnable. The view keeps no theme or font state of
 * its own and reads both singletons each time it needs them.
 */
public class QuestionSettingMenuPopupWindow extends RelativeLayout implements IThemable {

    /**
     * These fields are filled in by QuestionSettingMenuPopupWindow_ViewBinding when init calls
     * ButterKnife.bind, so every bound field is null before that call and again after unbind.
     */
    @BindView(R.id.v_divider_one)
    View                                    v_divider_one;
    @BindView(R.id.v_divider_two)
    View                                    v_divider_two;
    @BindView(R.id.v_divider_three)
    View                                    v_divider_three;
    @BindView(R.id.v_divider_five)
    View                                    v_divider_five;
    @BindView(R.id.v_divider_six)
    View                                    v_divider_six;
    @BindView(R.id.display_list_size_logo)
    TextView                                display_list_size_logo;
    @BindView(R.id.v_divider)
    View                                    v_divider;
    @BindView(R.id.fl_container)
    FrameLayout                             fl_container;
    @BindView(R.id.display_list_colloct)
    TextView                                display_list_colloct;
    @BindView(R.id.display_list_auto_switch)
    AppCompatCheckBox                       display_list_auto_switch;
    @BindView(R.id.display_list_show_answer)
    AppCompatCheckBox                       display_list_show_answer;
    @BindView(R.id.display_list_size_small)
    TextView                                display_list_size_small;
    @BindView(R.id.display_list_size_normal)
    TextView                                display_list_size_normal;
    @BindView(R.id.display_list_size_big)
    TextView                                display_list_size_big;
    @BindView(R.id.rg_group)
    RadioGroup                              rg_group;
    @BindView(R.id.rb_day)
    RadioButton                             rb_day;
    @BindView(R.id.rb_night)
    RadioButton                             rb_night;
    @BindView(R.id.v_divider_four)
    View                                    v_divider_four;
    /**
     * Receives every user action. It is set only through setDelegate, which the constructor
     * reaches via delegate.delegate(this) after init, so it is null while init runs.
     */
    private QuestionSettingMenuPopupWindowDelegate delegate;

    /**
     * The delegate argument is not stored here; its delegate method calls back into setDelegate. A
     * null argument fails at that call, after the view has been fully built.
     */
    public QuestionSettingMenuPopupWindow(Context context, QuestionSettingMenuPopupWindowDelegate delegate) {
        super(context);
        init(context);
        delegate.delegate(this);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout's views under this view and returns this
        // view itself, so binding root fills the fields of this object.
        View root = inflater.inflate(R.layout.view_set_display_list, this, true);
        ButterKnife.bind(root);
        initView();
        // Copies the current theme into the radio buttons. initView has already attached the group
        // listener, so checking a button fires it. The listener breaks early when the theme
        // already matches, and that early break is what keeps these calls from reaching the
        // delegate, which is still null here.
        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
            rb_day.setChecked(true);
            rb_night.setChecked(false);
        } else {
            rb_day.setChecked(false);
            rb_night.setChecked(true);
        }
        // Styles every bound view for the current theme and, through resetFontSize, highlights the
        // button for the stored font size.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        ThemePlugin.getInstance().applyBackgroundAlt(fl_container, R.drawable.bg_question_setting_pop_window);
        ThemePlugin.getInstance().applyBackground(v_divider, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(v_divider_one, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(v_divider_two, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(v_divider_three, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(v_divider_five, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(v_divider_six, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(display_list_show_answer, R.drawable.selector_collect_btn);
        ThemePlugin.getInstance().applyDrawables(display_list_auto_switch, R.mipmap.question_more_auto_switch, 0, R.drawable.selector_question_more_auto_switch, 0);
        ThemePlugin.getInstance().applyTextColor(display_list_auto_switch, R.color.question_paragraph_title_color);
        ThemePlugin.getInstance().applyTextColor(display_list_show_answer, R.color.question_paragraph_title_color);
        ThemePlugin.getInstance().applyBackground(rg_group, R.drawable.shape_question_mode_bg);
        ThemePlugin.getInstance().applyBackground(rb_day, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().applyBackground(rb_night, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().applyTextColor(rb_day, R.color.text_question_setting_checkbox);
        ThemePlugin.getInstance().applyTextColor(rb_night, R.color.text_question_setting_checkbox);
        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
            display_list_size_logo.setTextColor(0xff6C6C6C);
            v_divider_four.setBackgroundColor(0xff343434);
            v_divider_five.setBackgroundColor(0xff343434);
        } else {
            display_list_size_logo.setTextColor(0xffC0C0C0);
            v_divider_four.setBackgroundColor(0xff313131);
            v_divider_five.setBackgroundColor(0xff313131);
        }
        // The size button colours come from theme resources, so they must be re-applied after a
        // theme change.
        resetFontSize();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    private void setAutoSwitch(boolean autoSwitch) {
        display_list_auto_switch.setChecked(autoSwitch);
    }

    /**
     * Attaches one listener per control. Each handler reads the delegate field at click time
     * instead of capturing it, so it reaches the delegate that was set after init. Each handler
     * calls VdsAgent first and then does the view's own work.
     */
    private void initView() {
        display_list_colloct.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                delegate.onDisplayListCollectClick();
            }
        });
        display_list_auto_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state that is passed to the delegate.
                delegate.onDisplayListAutoSwitchChecked(((AppCompatCheckBox) v).isChecked());
            }
        });
        display_list_show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                delegate.onDisplayListShowAnswerChecked(((AppCompatCheckBox) v).isChecked());
            }
        });
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each case first swaps the backgrounds and check states of the two buttons, then
                // stops if ThemePlugin already holds the chosen theme. Only a real change stores
                // the new theme, notifies the delegate and restyles the view. Example: tapping
                // night while the theme is DAY stores NIGHT, calls onRadioButtonNightClick, and
                // then applyTheme replaces the mipmap backgrounds set above with the selector
                // drawables.
                switch (checkedId) {
                    case R.id.rb_day:
                        ThemePlugin.getInstance().applyBackground(rb_day, R.mipmap.question_setting_menu_checked_day);
                        ThemePlugin.getInstance().applyBackground(rb_night, R.mipmap.question_setting_menu_unchecked_night);
                        rb_day.setChecked(true);
                        rb_night.setChecked(false);
                        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
                            break;
                        }
                        // The theme is stored before the delegate is told, so the delegate already
                        // sees the new value when it reads ThemePlugin.
                        ThemePlugin.getInstance().setTheme(ThemePlugin.THEME.DAY);
                        delegate.onRadioButtonDayClick();
                        applyTheme();
                        break;
                    case R.id.rb_night:
                        ThemePlugin.getInstance().applyBackground(rb_day, R.mipmap.question_setting_menu_unchecked_day);
                        ThemePlugin.getInstance().applyBackground(rb_night, R.mipmap.question_setting_menu_checked_night);
                        rb_day.setChecked(false);
                        rb_night.setChecked(true);
                        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.NIGHT) {
                            break;
                        }
                        ThemePlugin.getInstance().setTheme(ThemePlugin.THEME.NIGHT);
                        delegate.onRadioButtonNightClick();
                        applyTheme();
                        break;
                }
            }
        });
        // Each size button highlights itself, dims the other two, stores its size in FontPlugin
        // and then notifies the delegate. The highlighting repeats what resetFontSize does for the
        // same size.
        display_list_size_small.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_unselected);
                // 13, 16 and 19 are the three sizes stored here, and resetFontSize matches on the
                // same numbers, so a change to one place must be made in the other too.
                FontPlugin.getInstance().setFontSize(13);
                delegate.onDisplayListSizeSmallClick();
            }
        });
        display_list_size_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_unselected);
                FontPlugin.getInstance().setFontSize(16);
                delegate.onDisplayListSizeNormalClick();
            }
        });
        display_list_size_big.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_unselected);
                FontPlugin.getInstance().setFontSize(19);
                delegate.onDisplayListSizeBigClick();
            }
        });
        // Highlights the stored size once during setup; applyTheme calls resetFontSize again right
        // after.
        resetFontSize();
    }

    /**
     * A stored size other than 13, 16 or 19 falls to the default case and leaves the three buttons
     * with whatever colour they had. For example, a size of 14 highlights none of them.
     */
    private void resetFontSize() {
        // 选中字体尺寸
        switch (FontPlugin.getInstance().getFontSize()) {
            case 13:
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_unselected);
                break;
            case 16:
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_unselected);
                break;

            case 19:
                ThemePlugin.getInstance().applyTextColor(display_list_size_big, R.color.question_setting_menu_font_selected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_normal, R.color.question_setting_menu_font_unselected);
                ThemePlugin.getInstance().applyTextColor(display_list_size_small, R.color.question_setting_menu_font_unselected);
                break;

            default:
                break;
        }
    }

    public void showRectifyBtn(boolean isShow) {
    }

    /**
     * GONE hides the collect item together with v_divider_one and also removes their space from
     * the layout.
     */
    public void hideCollectOption() {
        display_list_colloct.setVisibility(View.GONE);
        v_divider_one.setVisibility(View.GONE);
    }

    /**
     * Called from the delegate's own delegate method. Replacing the delegate redirects all later
     * clicks and render calls.
     */
    public void setDelegate(QuestionSettingMenuPopupWindowDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Needs a delegate, so call it only after construction. When getCollectStatus is true it shows
     * the cancel-collect label with the filled icon, otherwise the collect label with the empty
     * icon. Nothing in this class calls render, so callers must refresh it after the collect state
     * changes.
     */
    public void render() {
        ThemePlugin plugin = ThemePlugin.getInstance();
        if (delegate.getCollectStatus()) {
            display_list_colloct.setText("取消收藏");
            plugin.applyLeftDrawable(display_list_colloct, R.mipmap.bar_collect_state);
        } else {
            display_list_colloct.setText("收藏本题");
            plugin.applyLeftDrawable(display_list_colloct, R.mipmap.bar_collect_no_state);
        }
    }

    /**
     * Subclasses supply the callbacks. delegate is concrete and only registers this instance on
     * the view; the view's constructor is what invokes it.
     */
    public static abstract class QuestionSettingMenuPopupWindowDelegate {

        public void delegate(QuestionSettingMenuPopupWindow mQuestionSettingMenuPopupWindow) {
            mQuestionSettingMenuPopupWindow.setDelegate(this);
        }

        public abstract void onDisplayListCollectClick();

        public abstract void onDisplayListRectifyClick();

        /**
         * Receives the checkbox state after the tap has toggled it.
         */
        public abstract void onDisplayListAutoSwitchChecked(boolean check);

        public abstract void onDisplayListSizeSmallClick();

        public abstract void onDisplayListSizeNormalClick();

        public abstract void onDisplayListShowAnswerChecked(boolean check);

        public abstract void onDisplayListSizeBigClick();

        public abstract void onRadioButtonNightClick();

        public abstract void onRadioButtonDayClick();

        /**
         * Read by render to choose the collect label and icon.
         */
        public abstract boolean getCollectStatus();
    }
}
