/*
 * Links the view fields of QuestionSettingMenuPopupWindow to views in its inflated layout and
 * clears them again. The constructor looks up each view by id in the source tree and assigns it to
 * the matching field, and unbind nulls the same fields, which it allows only once.
 * ButterKnife.bind finds this class by the target class name plus the _ViewBinding suffix and
 * calls its constructor.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class QuestionSettingMenuPopupWindow_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the fields; setting it to null marks the binding as cleared.
     */
    private QuestionSettingMenuPopupWindow target;

    @UiThread
    public QuestionSettingMenuPopupWindow_ViewBinding(QuestionSettingMenuPopupWindow target) {
        // For a view bound to itself, the view is both the owner of the fields and the tree that
        // is searched.
        this(target, target);
    }

    @UiThread
    public QuestionSettingMenuPopupWindow_ViewBinding(QuestionSettingMenuPopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type. The quoted field names exist only for that error message.
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.display_list_colloct = Utils.findRequiredViewAsType(source, R.id.display_list_colloct, "field 'display_list_colloct'", TextView.class);
        target.display_list_auto_switch = Utils.findRequiredViewAsType(source, R.id.display_list_auto_switch, "field 'display_list_auto_switch'", AppCompatCheckBox.class);
        target.display_list_show_answer = Utils.findRequiredViewAsType(source, R.id.display_list_show_answer, "field 'display_list_show_answer'", AppCompatCheckBox.class);
        target.display_list_size_small = Utils.findRequiredViewAsType(source, R.id.display_list_size_small, "field 'display_list_size_small'", TextView.class);
        target.display_list_size_normal = Utils.findRequiredViewAsType(source, R.id.display_list_size_normal, "field 'display_list_size_normal'", TextView.class);
        target.display_list_size_big = Utils.findRequiredViewAsType(source, R.id.display_list_size_big, "field 'display_list_size_big'", TextView.class);
        target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
        target.rb_day = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rb_day'", RadioButton.class);
        target.rb_night = Utils.findRequiredViewAsType(source, R.id.rb_night, "field 'rb_night'", RadioButton.class);
        // The dividers are plain View fields, so they are looked up without a type check.
        target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
        target.v_divider_one = Utils.findRequiredView(source, R.id.v_divider_one, "field 'v_divider_one'");
        target.v_divider_two = Utils.findRequiredView(source, R.id.v_divider_two, "field 'v_divider_two'");
        target.v_divider_three = Utils.findRequiredView(source, R.id.v_divider_three, "field 'v_divider_three'");
        target.v_divider_four = Utils.findRequiredView(source, R.id.v_divider_four, "field 'v_divider_four'");
        target.v_divider_five = Utils.findRequiredView(source, R.id.v_divider_five, "field 'v_divider_five'");
        target.v_divider_six = Utils.findRequiredView(source, R.id.v_divider_six, "field 'v_divider_six'");
        target.display_list_size_logo = Utils.findRequiredViewAsType(source, R.id.display_list_size_logo, "field 'display_list_size_logo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionSettingMenuPopupWindow target = this.target;
        // A second unbind throws because target is already null, instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references. The owner's methods dereference these
        // fields without checks, so the owner must not run them after unbind.
        target.fl_container = null;
        target.display_list_colloct = null;
        target.display_list_auto_switch = null;
        target.display_list_show_answer = null;
        target.display_list_size_small = null;
        target.display_list_size_normal = null;
        target.display_list_size_big = null;
        target.rg_group = null;
        target.rb_day = null;
        target.rb_night = null;
        target.v_divider = null;
        target.v_divider_one = null;
        target.v_divider_two = null;
        target.v_divider_three = null;
        target.v_divider_four = null;
        target.v_divider_five = null;
        target.v_divider_six = null;
        target.display_list_size_logo = null;
    }
}
