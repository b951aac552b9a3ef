/*
 * Shows a bitmap as a centred banner dialog with a close button. The image is sized to two thirds
 * of the screen width at a 480:580 width-to-height ratio, and a caller can attach a click handler
 * to it. showDialog styles the window, shows the dialog and reports the show to the VdsAgent
 * analytics hooks.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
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

public class BannerDialog extends Dialog {
    private final int designWidth = 480;
    private final int designHeight = 580;
    private ImageView bannerIcon;
    private int dialogWidth;
    private int dialogHeight;

    public BannerDialog(@NonNull final Context context, Bitmap bmp) {
        super(context);
        // The layout must be set before findViewById, which would otherwise find nothing.
        setContentView(R.layout.layout_dialog_banner);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerIcon.setImageBitmap(bmp);

        findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Integer math: a 1080 px wide screen gives width 720 and height 720*580/480 = 870.
        dialogWidth = DisplayUtils.getScreenWidth(context)*2/3;
        dialogHeight = dialogWidth*designHeight/designWidth;

        // The cast requires the image's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerIcon.getLayoutParams();
        // Width and height are fixed here from the computed size.
        params.width = dialogWidth;
        params.height = dialogHeight;
        bannerIcon.setLayoutParams(params);
    }

    public void setOnBannerClickListener(View.OnClickListener listener){
        // The new listener replaces any earlier one on the image.
        if (bannerIcon != null){
            bannerIcon.setOnClickListener(listener);
        }
    }

    public void showDialog(){
        // Window style is applied before show so the animation and transparent background take
        // effect.
        applyWindowStyle();
        int handled = 1;
        setCanceledOnTouchOutside(true);
        show();
        // Analytics tracking of the shown dialog
        int tracked;
        // The class checks run in turn and stop at the first match; a Dialog match sets tracked
        // and skips every later check.
        if (VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/BannerDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            tracked = 1;
        } else {
            tracked = 0;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/BannerDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            tracked = 1;
        }
        // handled stays 1 if the TimePickerDialog branch runs and otherwise takes tracked, so the
        // PopupMenu check runs only when no earlier check matched.
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/BannerDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
        } else {
            handled = tracked;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/BannerDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }
}
