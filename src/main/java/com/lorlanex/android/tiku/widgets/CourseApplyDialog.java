/*
 * Shows a fixed course-application image in a centred dialog with a close button, reusing the
 * banner layout. The image is set to two thirds of the screen width with its height scaled by
 * 580/480, and a caller can make the image clickable. showDialog applies the window style, shows
 * the dialog and passes the show to the VdsAgent analytics hooks.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CourseApplyDialog extends Dialog {
    private final int designWidth = 480;
    private final int designHeight = 580;
    private ImageView imageView;
    private int dialogWidth;
    private int dialogHeight;

    public CourseApplyDialog(@NonNull final Context context) {
        super(context);
        // Content is set first so the findViewById calls below can find their views.
        setContentView(R.layout.layout_dialog_banner);
        imageView = (ImageView) findViewById(R.id.banner_icon);
        imageView.setImageResource(R.mipmap.bg_course_apply_dialog);

        findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The close button only dismisses; touching outside also cancels, as set in
                // showDialog.
                dismiss();
            }
        });

        // E.g. a 720 px screen gives width 480 and height 480*580/480 = 580; integer division
        // drops any fraction.
        dialogWidth = DisplayUtils.getScreenWidth(context)*2/3;
        dialogHeight = dialogWidth*designHeight/designWidth;

        // Works only while the image sits directly in a LinearLayout, as the cast assumes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height are fixed here from the computed size.
        params.width = dialogWidth;
        params.height = dialogHeight;
        imageView.setLayoutParams(params);
    }

    public void setOnViewClickListener(View.OnClickListener listener){
        if (imageView != null){
            imageView.setOnClickListener(listener);
        }
    }

    public void showDialog() {
        // applyWindowStyle runs before show, so the animation, transparent background and centring
        // are in place when the dialog appears.
        applyWindowStyle();
        int handled = 1;
        setCanceledOnTouchOutside(true);
        show();
        // Analytics tracking of the shown dialog
        int tracked;
        // The first matching check wins: a Dialog match marks tracked and no other hook runs.
        if (VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/CourseApplyDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            tracked = 1;
        } else {
            tracked = 0;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/CourseApplyDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            tracked = 1;
        }
        // handled keeps 1 only when this TimePickerDialog branch runs; otherwise it copies
        // tracked, which gates the PopupMenu check below.
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/CourseApplyDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
        } else {
            handled = tracked;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/CourseApplyDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Writing the modified attributes back is what applies the centre gravity.
            window.setAttributes(layoutParams);
        }
    }
}
