/*
 * A popup sheet for the question-answering screen that lets the user pick one of three exercise
 * modes, toggle auto-switch, switch between day and night theme, and choose one of three font
 * sizes. The constructor runs init, which builds the window, reads the saved mode, syncs the
 * checkboxes, wires the listeners, presets both radio groups and paints the theme; only then does
 * the delegate attach itself. Each choice first writes to a shared singleton (SettingManager,
 * PrefUtils, ThemePlugin or FontPlugin) and then reports to the delegate. The exerciseMode field
 * mirrors the last chosen mode so that taps on the current mode do nothing.
 */
package com.lorlanex.android.tiku.common.ui.PopWindow;

import static com.lorlanex.android.tiku.ui.dayexercise.filter.ExerciseMode.MODE_RECITE;
import static com.lorlanex.android.tiku.ui.dayexercise.filter.ExerciseMode.MODE_STUDY_EXERCISE;
import static com.lorlanex.android.tiku.ui.dayexercise.filter.ExerciseMode.MODE_TEST;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.lorlanex.android.platform.widgets.HqPopupWindow;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.databinding.ExerciseSettingLayoutBinding;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.theme.FontPlugin;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.ui.dayexercise.filter.ExerciseMode;
import com.lorlanex.android.tiku.ui.exercise.SettingManager;
import com.lorlanex.android.tiku.utils.ScreenUtils;
import com.yy.android.educommon.log.YLog;

/**
 * 答题页面 "ActionSheet" 设置弹窗，"答题设置" 对应的 Window 实现类
 */
public class QuestionSettingWindow extends HqPopupWindow implements IThemable {
    /**
     * Assigned through setDelegate when the delegate binds itself, which happens after init, so it
     * is still null while init runs.
     */
    private QuestionSettingMenuPopupWindowDelegate delegate;
    private ExerciseSettingLayoutBinding mBinding;
    /**
     * Replaced in init by the mode SettingManager holds, and updated on every successful mode
     * switch.
     */
    private ExerciseMode exerciseMode = MODE_TEST;
    /**
     * The auto-switch row is shown only when this flag and the argument to toggleAutoSwitchView
     * are both true.
     */
    private boolean enableAutoSwitch = false;

    /**
     * init must finish before the delegate binds, so any callback reached during init would find a
     * null delegate; the theme listener avoids this by returning early when the checked button
     * already matches the current theme.
     */
    public QuestionSettingWindow(Context context, @NonNull QuestionSettingMenuPopupWindowDelegate delegate) {
        super(context);
        this.init(context);
        delegate.delegate(this);
    }

    /**
     * 处理切换
     *
     * @return 切换之前的模式
     */
    private ExerciseMode handleChooseMode(ExerciseMode exerciseMode) {
        //切换之前
        ExerciseMode preExerciseMode = this.exerciseMode;
        //切换之后
        this.exerciseMode = exerciseMode;
        // Redraws the checkboxes for the new mode before the window closes, so the next show
        // starts from the right state.
        handleSettingUIByMode(exerciseMode);
        dismiss();
        // Persists the choice so that a later window reads the same mode in init.
        SettingManager.getInstance().saveExerciseMode(getContext(), exerciseMode);
        //查看答案按钮状态
        delegate.onDisplayListShowAnswerChecked(exerciseMode == MODE_STUDY_EXERCISE);
        //背题模式按钮状态
        delegate.onSettingRecitationChecked(exerciseMode == MODE_RECITE);
        // Lets a caller compare the old mode with the new one.
        return preExerciseMode;
    }

    /**
     * Exactly one box is checked, and that box is disabled so it cannot be chosen again. For
     * example, MODE_RECITE leaves cbRecite checked and disabled, while cbTest and cbShowAnswer are
     * unchecked and enabled.
     */
    private void handleSettingUIByMode(ExerciseMode exerciseMode) {
        mBinding.cbTest.setChecked(exerciseMode == MODE_TEST);
        mBinding.cbShowAnswer.setChecked(exerciseMode == MODE_STUDY_EXERCISE);
        mBinding.cbRecite.setChecked(exerciseMode == MODE_RECITE);
        mBinding.cbTest.setEnabled(exerciseMode!= MODE_TEST);
        mBinding.cbShowAnswer.setEnabled(exerciseMode != MODE_STUDY_EXERCISE);
        mBinding.cbRecite.setEnabled(exerciseMode != MODE_RECITE);
    }

    private void initView() {
        // Only clicks that land on the root view itself close the window; clicks handled by child
        // views are not passed here.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //自动切题
        mBinding.cbAutoSwitch.setChecked(PrefUtils.INSTANCE.isAutoSwitchEnabled(getContext()));
        // Saves the flag both in preferences and in SettingManager's in-memory setting, then
        // notifies the delegate and closes the window.
        mBinding.cbAutoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the checkbox has already toggled, so this is the new
                // state.
                boolean checked = ((AppCompatCheckBox) v).isChecked();
                PrefUtils.INSTANCE.setAutoSwitchEnabled(v.getContext(), checked);
                SettingManager.getInstance().setAutoSwitch(checked);
                delegate.onDisplayListAutoSwitchChecked(checked);
                dismiss();
            }
        });

        //做题模式
        mBinding.cbTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YLog.info(this, "keepon onClick " + exerciseMode);
                // Guards the same case the disabled state blocks, so a repeated tap on the current
                // mode cannot run the switch again.
                if (exerciseMode == MODE_TEST) {
                    return;
                }
                handleChooseMode(MODE_TEST);
            }
        });

        //查看答案模式
        mBinding.cbShowAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as for the test mode: the current mode is ignored.
                if (exerciseMode == MODE_STUDY_EXERCISE) {
                    return;
                }
                handleChooseMode(MODE_STUDY_EXERCISE);
            }
        });

        //背题模式
        mBinding.cbRecite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as for the test mode: the current mode is ignored.
                if (exerciseMode == MODE_RECITE) {
                    return;
                }
                handleChooseMode(MODE_RECITE);
            }
        });

        //切换日间/夜间模式
        mBinding.rgTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unlike the other settings, a theme switch keeps the window open and repaints it
                // through applyTheme.
                if (checkedId == R.id.exercise_setting_rb_day) {
                    // This early return also keeps the rgTheme.check call in init from calling the
                    // delegate, because that check always picks the theme that is already active.
                    if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
                        return;
                    }
                    ThemePlugin.getInstance().setTheme(ThemePlugin.THEME.DAY);
                    delegate.onRadioButtonDayClick();
                    applyTheme();
                } else if (checkedId == R.id.exercise_setting_rb_night) {
                    if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.NIGHT) {
                        return;
                    }
                    ThemePlugin.getInstance().setTheme(ThemePlugin.THEME.NIGHT);
                    delegate.onRadioButtonNightClick();
                    applyTheme();
                }
            }
        });

        mBinding.exerciseSettingRbFontSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sizes 14, 16 and 19 must match the values init compares against when it
                // presets rgFont.
                FontPlugin.getInstance().setFontSize(14);
                delegate.onDisplayListSizeSmallClick();
                dismiss();
            }
        });

        mBinding.exerciseSettingRbFontMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Medium is 16, the value init maps to the medium button.
                FontPlugin.getInstance().setFontSize(16);
                delegate.onDisplayListSizeNormalClick();
                dismiss();
            }
        });

        mBinding.exerciseSettingRbFontLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Large is 19; init also falls back to the large button for any size other than 14
                // or 16.
                FontPlugin.getInstance().setFontSize(19);
                delegate.onDisplayListSizeBigClick();
                dismiss();
            }
        });

        //设置"自动切题"是隐藏的
        toggleAutoSwitchView(false);
    }

    /**
     * Repaints every themed view with the day/night resources through ThemePlugin. It is called
     * from init and after each theme switch, so a view added to the layout needs a line here to
     * follow the theme.
     */
    @Override
    public void applyTheme() {
        ThemePlugin.getInstance().applyBackground(mBinding.layoutContainer, R.color.dn_exercise_bg_setting_window);

        ThemePlugin.getInstance().applyTextColor(mBinding.tvSettingTitle, R.color.dn_exercise_setting_window_text);

        ThemePlugin.getInstance().applyBackground(mBinding.rgFont, R.drawable.shape_question_mode_bg);
        ThemePlugin.getInstance().applyBackground(mBinding.rgTheme, R.drawable.shape_question_mode_bg);

        ThemePlugin.getInstance().applyTextColor(mBinding.cbTest, R.color.dn_exercise_setting_window_text);
        ThemePlugin.getInstance().applyDrawables(mBinding.cbAutoSwitch, 0, 0, R.drawable.selector_question_setting_checkbox, 0);
        ThemePlugin.getInstance().applyTextColor(mBinding.cbAutoSwitch, R.color.dn_exercise_setting_window_text);
        ThemePlugin.getInstance().applyDrawables(mBinding.cbShowAnswer, 0, 0, R.drawable.selector_question_setting_checkbox, 0);
        ThemePlugin.getInstance().applyTextColor(mBinding.cbShowAnswer, R.color.dn_exercise_setting_window_text);
        ThemePlugin.getInstance().applyDrawables(mBinding.cbRecite, 0, 0, R.drawable.selector_question_setting_checkbox, 0);
        ThemePlugin.getInstance().applyTextColor(mBinding.cbRecite, R.color.dn_exercise_setting_window_text);
        ThemePlugin.getInstance().applyTextColor(mBinding.tvFontSizeTitle, R.color.dn_exercise_setting_window_text);
        // Colour state lists let the radio text change colour with its checked state.
        ThemePlugin.getInstance().setTextColorList(getContext(), mBinding.exerciseSettingRbFontSmall, R.color.dn_exercise_setting_window_rb_text);
        ThemePlugin.getInstance().setTextColorList(getContext(), mBinding.exerciseSettingRbFontMedium, R.color.dn_exercise_setting_window_rb_text);
        ThemePlugin.getInstance().setTextColorList(getContext(), mBinding.exerciseSettingRbFontLarge, R.color.dn_exercise_setting_window_rb_text);

        ThemePlugin.getInstance().setTextColorList(getContext(), mBinding.exerciseSettingRbDay, R.color.dn_exercise_setting_window_rb_text);
        ThemePlugin.getInstance().setTextColorList(getContext(), mBinding.exerciseSettingRbNight, R.color.dn_exercise_setting_window_rb_text);
        ThemePlugin.getInstance().setButtonDrawable(mBinding.exerciseSettingRbFontSmall, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().setButtonDrawable(mBinding.exerciseSettingRbFontMedium, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().setButtonDrawable(mBinding.exerciseSettingRbFontLarge, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().setButtonDrawable(mBinding.exerciseSettingRbDay, R.drawable.selector_question_day_checkbox);
        ThemePlugin.getInstance().setButtonDrawable(mBinding.exerciseSettingRbNight, R.drawable.selector_question_day_checkbox);

        // Dividers are painted too, so a row and its divider stay consistent when the theme
        // changes.
        ThemePlugin.getInstance().applyBackground(mBinding.dividerAutoSwitch, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(mBinding.dividerFont, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(mBinding.dividerRecite, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(mBinding.dividerShowAnswer, R.color.question_setting_menu_divider_color);
        ThemePlugin.getInstance().applyBackground(mBinding.dividerTest, R.color.question_setting_menu_divider_color);
    }

    /**
     * Sets the size, the dismissal on outside touch, the optional animation, the background-alpha
     * reset and the back-key handling for the content view.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void configWindow(View contentView) {
        setWidth(getWindowWidth());
        setContentView(contentView);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because setOutsideTouchable(true) was set just above; the
                // window closes and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        int style = onSetupAnimationStyle();
        // A style of zero or less leaves the window's default animation unchanged.
        if (style > 0) {
            setAnimationStyle(style);
        }
        // Restores full background opacity whenever the window closes, whatever caused the
        // dismissal.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度
                setBackgroundAlpha(1f);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the window and consumes the key; every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Order matters: the binding must exist before configWindow, the saved mode is read before the
     * checkboxes are synced, and the listeners are attached before the radio groups are preset.
     */
    protected void init(Context context) {
        mBinding = ExerciseSettingLayoutBinding.inflate(LayoutInflater.from(context));
        configWindow(mBinding.getRoot());
        exerciseMode = SettingManager.getInstance().getExerciseMode();
        handleSettingUIByMode(exerciseMode);
        initView();

        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
            mBinding.rgTheme.check(R.id.exercise_setting_rb_day);
        } else {
            mBinding.rgTheme.check(R.id.exercise_setting_rb_night);
        }
        // Maps the current font size to a button: 14 gives small, 16 gives medium, and any other
        // value, such as 19 or an unexpected 18, gives large.
        if (FontPlugin.getInstance().getFontSize() == 14) {
            mBinding.rgFont.check(R.id.exercise_setting_rb_font_small);
        } else if (FontPlugin.getInstance().getFontSize() == 16) {
            mBinding.rgFont.check(R.id.exercise_setting_rb_font_medium);
        } else {
            mBinding.rgFont.check(R.id.exercise_setting_rb_font_large);
        }

        // Paints the window in the active theme before it is first shown.
        applyTheme();
    }

    /**
     * On API 24 and above the popup is placed by hand just under the anchor and sized to fill the
     * remaining screen content height. For example, an anchor whose top is at 200 px with a height
     * of 120 px gives y = 320; with a content height of 1920 px the popup height is 1600, and it
     * is shown at x 0, y 320. Older versions use the default drop-down placement.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            int y = location[1] + anchor.getHeight();
            int height = ScreenUtils.getScreenContentHeight(getContext()) - y;
            this.setHeight(height);
            this.showAtLocation(anchor, 0, 0, y);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * 只显示做题模式
     */
    public void showSettingWindowOnlyExerciseTestViewMode() {
        // Shows only the test row and draws it as checked and disabled. The exerciseMode field and
        // the saved mode are left untouched.
        YLog.info(this, "keepon showSettingWindowOnlyExerciseTestViewMode ");
        toggleExerciseTestView(true);
        handleSettingUIByMode(MODE_TEST);
        toggleShowAnswerView(false);
        toggleRecitationView(false);
    }

    /**
     * 显示三个模式：做题，查看答案，背题
     */
    public void showSettingWindowThreeExerciseMode() {
        // Redraws the boxes from the stored mode, undoing the forced test state that the
        // single-mode view may have drawn.
        handleSettingUIByMode(exerciseMode);
        toggleExerciseTestView(true);
        toggleShowAnswerView(true);
        toggleRecitationView(true);
    }

    /**
     * The row appears only when show and enableAutoSwitch are both true; otherwise the checkbox
     * and its divider are hidden.
     */
    public void toggleAutoSwitchView(boolean show) {
        if (show && enableAutoSwitch) {
            mBinding.cbAutoSwitch.setVisibility(View.VISIBLE);
            mBinding.dividerAutoSwitch.setVisibility(View.VISIBLE);
        } else {
            mBinding.cbAutoSwitch.setVisibility(View.GONE);
            mBinding.dividerAutoSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Each toggle hides or shows a checkbox together with its divider, so no stray divider is left
     * behind.
     */
    public void toggleExerciseTestView(boolean show) {
        if (show) {
            mBinding.cbTest.setVisibility(View.VISIBLE);
            mBinding.dividerTest.setVisibility(View.VISIBLE);
        } else {
            mBinding.cbTest.setVisibility(View.GONE);
            mBinding.dividerTest.setVisibility(View.GONE);
        }
    }

    public void toggleRecitationView(boolean show) {
        if (show) {
            mBinding.cbRecite.setVisibility(View.VISIBLE);
            mBinding.dividerRecite.setVisibility(View.VISIBLE);
        } else {
            mBinding.cbRecite.setVisibility(View.GONE);
            mBinding.dividerRecite.setVisibility(View.GONE);
        }
    }

    public void toggleShowAnswerView(boolean show) {
        if (show) {
            mBinding.cbShowAnswer.setVisibility(View.VISIBLE);
            mBinding.dividerShowAnswer.setVisibility(View.VISIBLE);
        } else {
            mBinding.cbShowAnswer.setVisibility(View.GONE);
            mBinding.dividerShowAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * mContext comes from the base popup class.
     */
    private Context getContext() {
        return mContext;
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * The callbacks run after the window has already written the new setting to its singleton.
     * onSettingRecitationChecked has an empty default, so subclasses do not have to override it.
     */
    public abstract static class QuestionSettingMenuPopupWindowDelegate {

        /**
         * The constructor calls this after init, which is how the window receives its delegate.
         */
        public void delegate(@NonNull QuestionSettingWindow menu) {
            menu.setDelegate(this);
        }

        public abstract void onDisplayListAutoSwitchChecked(boolean checked);

        public abstract void onDisplayListShowAnswerChecked(boolean checked);

        public void onSettingRecitationChecked(boolean checked) {

        }

        public abstract void onDisplayListSizeSmallClick();

        public abstract void onDisplayListSizeNormalClick();

        public abstract void onDisplayListSizeBigClick();

        public abstract void onRadioButtonDayClick();

        public abstract void onRadioButtonNightClick();
    }

    /**
     * Replaces the current delegate, so later callbacks go to the new one.
     */
    public void setDelegate(QuestionSettingMenuPopupWindowDelegate delegate) {
        this.delegate = delegate;
    }
}
