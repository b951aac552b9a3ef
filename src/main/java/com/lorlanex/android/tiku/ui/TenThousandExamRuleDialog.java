/*
 * Shows the exam rules and the reward text from a TenThousandExamModel in a dialog with a close
 * button. The constructor inflates the layout, fills both text views and wires the close button to
 * dismiss. The caller then calls showDialog, which styles the window before showing it. After the
 * dialog is shown, it also reports the dialog to the GrowingIO agent.
 */
package com.lorlanex.android.tiku.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 考试规则与奖励说明弹窗
 */

public class TenThousandExamRuleDialog extends Dialog {

    private final int dialogWidth = 480;
    private final int dialogHeight = 580;
    public TextView explanationView;
    public TextView bonusView;

    public TenThousandExamRuleDialog(@NonNull Context context, TenThousandExamModel model) {
        super(context);
        setContentView(R.layout.layout_dialog_exam_rule);
        explanationView = findViewById(R.id.introduce_1);
        bonusView = findViewById(R.id.introduce_2);
        // Both the explanation and the bonus fall back to an empty string when they are null or
        // empty, so no placeholder text from the layout stays visible.
        explanationView.setText(TextUtils.isEmpty(model.explanation)?"":model.explanation);
        bonusView.setText(TextUtils.isEmpty(model.bonus)?"":model.bonus);

        findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing is the only action of the close button. Tapping outside the dialog
                // also cancels it once showDialog has run.
                dismiss();
            }
        });
    }

    public void showDialog() {
        // The window style is applied before show, so the animation and background are already in
        // place when the dialog first appears.
        applyWindowStyle();
        setCanceledOnTouchOutside(true);
        show();
        // After show, the dialog is reported to the GrowingIO agent through the first branch whose
        // class check matches; when none matches, nothing is reported.
        if (VdsAgent.isRightClass("com/android/tiku/architect/ui/TenThousandExamRuleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
        } else if (VdsAgent.isRightClass("com/android/tiku/architect/ui/TenThousandExamRuleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
        } else if (VdsAgent.isRightClass("com/android/tiku/architect/ui/TenThousandExamRuleDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
        } else if (VdsAgent.isRightClass("com/android/tiku/architect/ui/TenThousandExamRuleDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            // A transparent window background leaves only the layout's own drawn shape visible.
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The attributes object is edited in place, so it has to be set back for the centered
            // gravity to take effect.
            window.setAttributes(lp);
        }
    }
}
